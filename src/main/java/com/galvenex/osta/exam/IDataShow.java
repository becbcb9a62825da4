/*
 * Actions the question screen carries out; QuestionSettingData forwards toolbar and setting
 * commands to them.
 */
package com.galvenex.osta.exam;

public interface IDataShow {
    void jumpToQuestion(int arg);
    void addToCollection();
    void removeQuestion();
    void recoverQuestion();
    void recoverErrorQuestion();
    void showAnswer();
    void submit();
    void notifySetting();
}
