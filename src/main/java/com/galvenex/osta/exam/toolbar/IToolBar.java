package com.galvenex.osta.exam.toolbar;

/**
 * Callbacks that push the current exam position and total, plus collection state, to a toolbar.
 */
public interface IToolBar {
    void notiyfyExamInfo(int curPos, int total);

    void notiyfyCollectionStatus(boolean isCollected);
}
