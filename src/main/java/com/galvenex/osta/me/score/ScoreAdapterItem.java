/*
 * Renders one exam result row from raw date, score and duration strings. getView formats each
 * string, judges pass or fail against the current bank's pass line, and colours the score and
 * verdict to match. The verdict step also sets the type field that picks the colour, so it must
 * run before the switch.
 */
package com.galvenex.osta.me.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.http.entity.AssessType;
import com.galvenex.osta.sphelp.BankHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreAdapterItem extends BaseAdapterItem {
	private String date;
	private String score;
	private String time;

	private String dateStr;
	private String scoreStr;
	private String timeStr;
	private AssessType type;
	private String assesss;

	/**
	 * Score must be an integer string, since formateAssess parses it.
	 */
	public ScoreAdapterItem(String date, String score, String time) {
		this.date = date;
		this.score = score;
		this.time = time;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.listcell_exam_results, null);
		TextView date = (TextView) view.findViewById(R.id.rank_date);
		TextView score = (TextView) view.findViewById(R.id.rank_score);
		TextView time = (TextView) view.findViewById(R.id.rank_time);
		TextView assess = (TextView) view.findViewById(R.id.rank_assess);
		dateStr = formateDate(context);
		assesss = formateAssess(context);
		scoreStr = formateSocre(context);
		timeStr = formateTime(context);
		int color = 0;
		// type is null until formateAssess runs, and switching on null throws
		// NullPointerException; the default branch leaves color at 0.
		switch (type) {
		case Excellent:
			color = R.color.green;
			break;
		case Fine:
			color = R.color.fine_color;
			break;
		case Medium:
			color = R.color.medium_color;
			break;
		case Poor:
			color = R.color.poor_color;
			break;
		case Fail:
			color = R.color.fail_color;
			break;
		case Pass:
			color = R.color.green;
			break;
		default:
			break;
		}
		setColor(context, score, assess, color);
		date.setText(dateStr);
		score.setText(scoreStr);
		time.setText(timeStr);
		assess.setText(assesss);
		return view;
	}

	private String formateAssess(Context context) {
		int scoreValue = Integer.parseInt(score);
		int line = BankHelp.getCurrentBankPassLine(context);
		String praise = "";
		// A score equal to the pass line counts as a pass, so 60 with a line of 60 passes.
		if (scoreValue < line) {
			praise = context.getString(R.string.score_fail);
			type = AssessType.Fail;
		} else {
			type = AssessType.Pass;
			praise = context.getString(R.string.score_pass);
		}
		return praise;
	}

	private String formateSocre(Context context) {
		return score + "分";
	}

	private String formateTime(Context context) {
		String s = "";
		// Only an all-digit string is converted; values such as "1.5" or an empty string show the
		// format-error text.
		if (time.matches("\\d+")) {
			int t = Integer.parseInt(time);
			int min = 0;
			int sed = 0;
			// Splits seconds into minutes and remainder: 125 gives 2分5秒, 60 gives 1分0秒, and 45
			// gives 0分45秒.
			if (t > 60) {
				min = t / 60;
				sed = t % 60;
			} else if (t == 60) {
				min = 1;
				sed = 0;
			} else {
				min = 0;
				sed = t;
			}
			s = min + "分" + sed + "秒";
		} else {
			s = context.getString(R.string.score_formate_error);
		}
		return s;
	}

	private String formateDate(Context context) {
		String ds = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Expects the full timestamp form and keeps only the month and day; on a parse failure
			// the stack trace is printed and null is returned.
			Date dates = dateFormat.parse(date);
			SimpleDateFormat d = new SimpleDateFormat("MM-dd");
			ds = d.format(dates);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ds;
	}

	private void setColor(Context context, TextView score, TextView assess,
			int color) {
		score.setTextColor(context.getResources().getColor(color));
		assess.setTextColor(context.getResources().getColor(color));
	}
}
