/*
 * Fixes Result's type parameter to ExerciseDetailBean and adds no members of its own.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import com.midanix.futia.mylib.model.Result;

public class ExerciseDetailResultBean extends Result<ExerciseDetailBean> {

}
