/*
 * Stores the binding given to a UI refresh task, so a subclass's run can read it through
 * getBinding; it is null until setBinding is called.
 */
package com.garvolix.get.model;

/**
 * 保存绑定的刷新任务，子类实现run
 */
public abstract class AbsBaseRefreshUiRunnable<T extends IModelBinding<?, ?>> implements RefreshUiRunnable<T> {

	private T mBinding = null;

	@Override
	public void setBinding(T binding) {
		mBinding = binding;
	}

	@Override
	public T getBinding() {
		return mBinding;
	}
}
