/*
 * Declares one getter for display data of type T; R appears only as a type parameter.
 */
package com.garvolix.get.model;

/**
 * 把请求结果R转成界面要显示的数据T
 */
public interface IModelBinding<T, R> {
	T getDisplayData();
}
