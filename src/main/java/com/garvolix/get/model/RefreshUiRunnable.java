/*
 * A Runnable that also carries a binding through a setter and getter pair.
 */
package com.garvolix.get.model;

/**
 * 在UI线程执行，刷新界面，数据来自绑定
 */
public interface RefreshUiRunnable<T extends IModelBinding<?, ?>> extends Runnable {
	void setBinding(T binding);

	T getBinding();
}
