/*
 * Neither callback carries data, so an implementor must track which question was judged.
 */
package com.galvenex.osta.exam.viewpage;

/**
 * 答题结果的回调：答对或答错
 */
public interface IAnsweredListener {
    void anseredIsTrue();

    void anseredIsFalse();
}
