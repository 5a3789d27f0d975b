/*
 * Static values for a task, an employee and a string, shared across the app.
 */
package com.km.sltc.util;

public class SetInfo {
    public static int TaskId=0;
    public static String postWhat="";
    public static int EmployeeId=0;
}
