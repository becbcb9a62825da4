-- Schema of a question bank file (<libraryId>.db on the device), as db.DBUtil reads and updates it.
-- Each bank-<id>.db is made once from this file and bank-<id>.sql with the sqlite3 command line tool:
--   cat bank-schema.sql bank-<id>.sql | sqlite3 bank-<id>.db
CREATE TABLE question (
  id INTEGER PRIMARY KEY,
  type TEXT NOT NULL,              -- Judged, Single, Multi, Analysis (QuestionType names)
  title TEXT NOT NULL,             -- "<n>.<text>": the app drops the text up to the first '.'
  title_url TEXT,                  -- an image as a string (BitmapUtil.stringToBtimap), or NULL
  answer_correct TEXT NOT NULL,    -- the correct choice indexes, e.g. "A" or "ABD"
  score INTEGER NOT NULL DEFAULT 0,
  is_answered INTEGER NOT NULL DEFAULT 0,
  is_collected INTEGER NOT NULL DEFAULT 0,
  is_excluded INTEGER NOT NULL DEFAULT 0,
  failed_count INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE choice (
  question_id INTEGER NOT NULL REFERENCES question(id),
  choice_index TEXT NOT NULL,      -- "A", "B", ...
  content TEXT,
  img_url TEXT
);
