/*
 * One income data point. value and max_value are doubles and num is an int, all starting at 0.
 */
package com.CaldaLor.DoctorEyes.model;

public class IncomeDetailItem {
    public String time;//10-03
    public double value;
    public double max_value;//跟value一样，保留最大值
    public int num;
    public String actual_money;
    public boolean sel;
}
