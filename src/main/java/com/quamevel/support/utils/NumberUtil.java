package com.quamevel.support.utils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和舍入。
 *
 */
public class NumberUtil {
	
	//默认除法运算精度
    private static final int DEFAULT_DIV_SCALE = 10;

    /**
     * 提供精确的加法运算。
     * @param v1被加数
     * @param v2加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) returns 0.3
        // instead of 0.30000000000000004. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的加法运算。
     * @param v1被加数
     * @param v2加数
     * @return 两个参数的和
     */
    public static String add(String v1, String v2) {
    	try {
            // A null or empty addend returns v1 unchanged, without checking that v1 is a number.
            if(v2 ==null ||v2.equals("")){
                return v1;
            }
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // The sum keeps the larger input scale: "1.10" plus "2" gives "3.10".
            return b1.add(b2).toString();
        }catch (Exception e){
            // Any parse failure, including a null or empty v1, returns "0.00" instead of throwing.
            return "0.00";
        }

    }

    /**
     * 提供精确的减法运算。
     * @param v1被减数
     * @param v2减数
     * @return 两个参数的差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     * @param v1被减数
     * @param v2减数
     * @return 两个参数的差
     */
    public static String subtract(String v1, String v2) {
    	try {
            // Unlike add, an empty v2 is not passed through here. It fails to parse and returns
            // "0.00".
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.subtract(b2).toString();
        }catch (Exception e){
            return "0.00";
        }
        
    }

    /**
     * 提供精确的乘法运算。
     * @param v1被乘数
     * @param v2乘数
     * @return 两个参数的积
     */
    public static BigDecimal multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds the product to four places, half up: 1.23456 times 1 gives 1.2346.
        return b1.multiply(b2).setScale(4,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的乘法运算。
     * @param v1被乘数
     * @param v2乘数
     * @return 两个参数的积
     */
    public static String multiply(String v1, String v2){
    	try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // No rounding here. The result's scale is the sum of the input scales, so "1.5" times
            // "2.25" gives "3.375".
            return b1.multiply(b2).toString();
        }catch (Exception e){
            return "0.00";
        }
        
    }
    
    public static double BigDecimalMul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按银行家舍入法舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2) {
        // Ten decimal places with half-even rounding: divide(1, 3) gives 0.3333333333.
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按银行家舍入法舍入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2, int scale) {
        return divide(v1,v2,scale,BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @param roundingMode 表示舍入的模式。
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2, int scale,
            int roundingMode) {
        // This check runs before the division, so a negative scale fails even when the divisor is
        // zero.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException, and nothing here catches it.
        return b1.divide(b2, scale, roundingMode).doubleValue();
    }
    
    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按银行家舍入法舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按银行家舍入法舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2, int scale) {
        return divide(v1,v2,scale,BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按roundingMode舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @param roundingMode 表示舍入的模式。
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2, int scale,
            int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Unlike add, subtract and multiply, bad text or a zero divisor throws instead of
        // returning "0.00". The result keeps every scale digit: "1" divided by "4" gives
        // "0.2500000000", and a zero quotient prints as "0E-10".
        return b1.divide(b2, scale, roundingMode).toString();
    }

    /**
     * 提供指定数值的（精确）小数位舍入处理，使用银行家舍入法。
     *
     * @param v 需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static BigDecimal round(BigDecimal v, int scale) {
        // Half-even rounding: 2.5 to zero places gives 2, and 3.5 gives 4.
        return round(v,scale,BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供指定数值的（精确）小数位舍入处理。
     *
     * @param v 需要舍入的数字
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入的模式
     * @return 舍入后的结果
     */
    public static BigDecimal round(BigDecimal v, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // setScale returns a new value and leaves v unchanged.
        return v.setScale(scale, roundingMode);
    }

    /**
     * 提供指定数值的（精确）小数位舍入处理，使用银行家舍入法。
     *
     * @param v   需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static String round(String v, int scale) {
        return round(v,scale,BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供指定数值的（精确）小数位舍入处理。
     *
     * @param v 需要舍入的数字
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入的模式
     * @return 舍入后的结果
     */
    public static String round(String v, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(v);
        // Rounding can also add digits: round("2", 2) gives "2.00".
        return b.setScale(scale, roundingMode).toString();
    }
}
