/*
 * A category model with an added isChoose flag, false until set, for marking a selection.
 */
package com.xm258.product.model.vo;

public class ProductCategoryChooseModel extends ProductCategoryModel {
    public boolean isChoose;
}
