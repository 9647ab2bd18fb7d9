/*
 * Adds nothing to PDEvaluationModel and inherits all of its behaviour.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import com.garrevik.jiankemall.productdetail.mvp.evaluation.PDEvaluationModel;

public class PDImageBrowseBase extends PDEvaluationModel {
}
