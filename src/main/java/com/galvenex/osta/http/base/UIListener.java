/*
 * One callback hands the UI a model binding plus a reSet flag.
 */
package com.galvenex.osta.http.base;

import com.garvolix.get.model.IModelBinding;

public interface UIListener {
	/** 更新UI数据回调接口 */
    void callBack(IModelBinding<?, ?> modelBinding, boolean reSet);
}
