package com.galvenex.osta.http.entity;

/**
 * Declaration order fixes ordinal(); Pass comes after Fail, not between grades.
 */
public enum AssessType {

	Excellent,	//优

	Fine,		//良

	Medium,		//中

	Poor,		//差

	Fail,		//不及格

	Pass		//及格
	
}
