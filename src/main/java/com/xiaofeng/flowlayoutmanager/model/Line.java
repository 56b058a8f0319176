/*
 * Mutable holder for one row's measurements in a flow layout: item count, total width, tallest
 * height and the index of that tallest item. copy and clone produce separate snapshots. equals and
 * hashCode compare all four fields, so rows with the same measurements are equal.
 */
package com.xiaofeng.flowlayoutmanager.model;

/**
 * 一行数据
 * Line.java
 *
 */
public class Line {

    /**
     * A shared instance with zero counts and maxHeightIndex -1. Its public fields are mutable, so
     * writes to it are seen by every user.
     */
    public static final Line EMPTY = new Line();


    /**
     * item个数
     */
    public int itemCount = 0;

    /**
     * 宽度
     */
    public int totalWidth = 0;

    /**
     * 最大高度
     */
    public int maxHeight = 0;


    /**
     * 最大高度,位置下标
     */
    public int maxHeightIndex = -1;


    /**
     * copy
     *
     * @return copy
     */
    public Line copy() {
        Line line = new Line();
        line.itemCount = this.itemCount;
        line.totalWidth = this.totalWidth;
        line.maxHeight = this.maxHeight;
        line.maxHeightIndex = this.maxHeightIndex;
        return line;
    }

    @Override
    public Object clone() {
        // Returns copy() instead of Object.clone, because Line does not implement Cloneable.
        return copy();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so an instance of a subclass is never equal to a plain Line.
        if (o == null || getClass() != o.getClass()) return false;

        Line line = (Line) o;

        if (itemCount != line.itemCount) return false;
        if (totalWidth != line.totalWidth) return false;
        if (maxHeight != line.maxHeight) return false;
        if (maxHeightIndex != line.maxHeightIndex) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the multiplier 31, so equal lines always
        // hash alike.
        int result = itemCount;
        result = 31 * result + totalWidth;
        result = 31 * result + maxHeight;
        result = 31 * result + maxHeightIndex;
        return result;
    }


    @Override
    public String toString() {
        return "Line{" +
                "itemCount=" + itemCount +
                ", totalWidth=" + totalWidth +
                ", maxHeight=" + maxHeight +
                ", maxHeightIndex=" + maxHeightIndex +
                '}';
    }
}
