package com.pelvinex.android.vmcp.model;

/**
 * Margins and sizes in dp for a view, one set for devices with soft keys and one without;
 * -1 (margins) and -10 (sizes) keep the view's current value (LayoutUtils.setLayoutParamsToView).
 */
public class LayoutParamValues {

    private int topMargin = -1;
    private int topMarginSoftKeys = -1;
    private int bottomMargin = -1;
    private int bottomMarginSoftKeys = -1;
    private int leftMargin = -1;
    private int leftMarginSoftKeys = -1;
    private int rightMargin = -1;
    private int rightMarginSoftKeys = -1;
    private int height = -10;
    private int heightSoftKeys = -10;
    private int width = -10;
    private int widthSoftKeys = -10;

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getTopMarginSoftKeys() {
        return topMarginSoftKeys;
    }

    public void setTopMarginSoftKeys(int topMarginSoftKeys) {
        this.topMarginSoftKeys = topMarginSoftKeys;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getBottomMarginSoftKeys() {
        return bottomMarginSoftKeys;
    }

    public void setBottomMarginSoftKeys(int bottomMarginSoftKeys) {
        this.bottomMarginSoftKeys = bottomMarginSoftKeys;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getLeftMarginSoftKeys() {
        return leftMarginSoftKeys;
    }

    public void setLeftMarginSoftKeys(int leftMarginSoftKeys) {
        this.leftMarginSoftKeys = leftMarginSoftKeys;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getRightMarginSoftKeys() {
        return rightMarginSoftKeys;
    }

    public void setRightMarginSoftKeys(int rightMarginSoftKeys) {
        this.rightMarginSoftKeys = rightMarginSoftKeys;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightSoftKeys() {
        return heightSoftKeys;
    }

    public void setHeightSoftKeys(int heightSoftKeys) {
        this.heightSoftKeys = heightSoftKeys;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidthSoftKeys() {
        return widthSoftKeys;
    }

    public void setWidthSoftKeys(int widthSoftKeys) {
        this.widthSoftKeys = widthSoftKeys;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
    }

    public void setMarginSoftKeys(int left, int top, int right, int bottom) {
        this.leftMarginSoftKeys = left;
        this.topMarginSoftKeys = top;
        this.rightMarginSoftKeys = right;
        this.bottomMarginSoftKeys = bottom;
    }
}
