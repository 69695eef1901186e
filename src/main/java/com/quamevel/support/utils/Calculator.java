/*
 * Evaluates an arithmetic string of numbers, + - * / and parentheses in two passes: prepare
 * converts it to postfix order in postfixStack, holding pending operators in opStack, then
 * calculate replays those tokens against a local operand stack and applies each operator through
 * NumberUtil on string operands. Both stacks are instance fields reused across calls.
 */
package com.quamevel.support.utils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Stack;

/**
 * @describe 公式计算
 */

public class Calculator
{
	private Stack<String> postfixStack = new Stack<String>();// 后缀式栈
	private Stack<Character> opStack = new Stack<Character>();// 运算符栈

	/**
	 * Indexed by character code minus 40: '(' 0, ')' 3, '*' 2, '+' 1, ',' -1, '-' 1, '/' 2.
	 */
	private int[] operatPriority = new int[] {0, 3, 2, 1, -1, 1, 0, 2};// 运算符优先级

	public BigDecimal calculate(String expression)
	{
		Stack<String> resultStack = new Stack<String>();  // 操作数栈
		prepare(expression);
		// Stack pops from the end, so reversing makes pop return tokens in postfix order: 1+2*3
		// was pushed as 1 2 3 * + and now pops 1 first.
		Collections.reverse(postfixStack);// 将后缀式栈反转
		String firstValue, secondValue, currentValue;// 参与计算的第一个值，第二个值和算术运算符
		while (!postfixStack.isEmpty())
		{
			currentValue = postfixStack.pop();
			if (!isOperator(currentValue.charAt(0)))// 如果不是运算符则存入操作数栈
			{
				resultStack.push(currentValue);
			}
			else
			{// 如果是运算符则从操作数栈取2个值和该数值一起参与运算

				// The right operand was pushed last, so it comes off first; for 8-3 this pops 3,
				// then 8, and computes 8-3.
				secondValue = resultStack.pop();
				firstValue = resultStack.pop();
				String tempResult = calculate(firstValue, secondValue, currentValue.charAt(0));
				resultStack.push(tempResult);
			}
		}

		return new BigDecimal(resultStack.pop());
	}



	/**
	 * 数据准备阶段将表达式转换成为后缀式栈
	 * @param expression
	 */
	private void prepare(String expression)
	{
		opStack.push(',');// 运算符放入栈底元素逗号，此符号优先级最低
		char[] arr = expression.toCharArray();
		int currentIndex = 0;// 当前字符的位置
		int count = 0;// 上次算术运算符到本次算术运算符的字符的长度便于或者之间的数值
		char currentOp, peekOp;// 当前操作符和栈顶操作符
		for (int i = 0; i < arr.length; i++)
		{
			currentOp = arr[i];
			if (isOperator(currentOp))// 如果当前字符是运算符
			{
				if (count > 0)
				{
					postfixStack.push(new String(arr, currentIndex, count));// 取两个运算符之间的数字
				}
				peekOp = opStack.peek();
				if (currentOp == ')')// 遇到反括号则将运算符栈中的元素移除到后缀式栈中直到遇到左括号
				{
					while (opStack.peek() != '(')
					{
						postfixStack.push(String.valueOf(opStack.pop()));
					}
					opStack.pop();
				}
				else
				{
					// Pops stacked operators of equal or higher priority, stopping at the ','
					// sentinel; for 2*3+4, reaching '+' moves '*' to the output first. '(' is
					// pushed at once and, with priority 0, keeps later operators from popping past
					// it.
					while (currentOp != '(' && peekOp != ',' && compare(currentOp, peekOp))
					{
						postfixStack.push(String.valueOf(opStack.pop()));
						peekOp = opStack.peek();
					}
					opStack.push(currentOp);
				}
				count = 0;
				currentIndex = i + 1;
			}
			else
			{
				count++;
			}
		}
		// Flushes the final number, which has no following operator to trigger it.
		if (count > 1 || (count == 1 && !isOperator(arr[currentIndex])))
		{// 最后一个字符不是括号或者其他运算符的则加入后缀式栈中
			postfixStack.push(new String(arr, currentIndex, count));
		}

		// Moves the remaining operators to the output down to the sentinel, which stays on
		// opStack.
		while (opStack.peek() != ',')
		{
			postfixStack.push(String.valueOf(opStack.pop()));
		}
	}

	/**
	 * 判断是否为算术符号
	 *
	 * @param c
	 * @return
	 */
	private boolean isOperator(char c)
	{
		return c == '+' || c == '-' || c == '*' || c == '/' || c == '(' || c == ')';
	}

	/**
	 * 利用ASCII码-40做下标去算术符号优先级
	 *
	 * @param cur
	 * @param peek
	 * @return
	 */
	public boolean compare(char cur, char peek)
	{
		// 如果peek优先级不低于cur，返回true

		return operatPriority[(peek) - 40] >= operatPriority[(cur) - 40];
	}

	/**
	 * 算术运算
	 *
	 * @param firstValue
	 * @param secondValue
	 * @param currentOp
	 * @return
	 */
	private String calculate(String firstValue, String secondValue, char currentOp)
	{
		String result = "";
		switch (currentOp)
		{
			case '+':
				result = String.valueOf(NumberUtil.add(firstValue,
						secondValue));
				break;
			case '-':
				result = String.valueOf(NumberUtil.subtract(firstValue,
						secondValue));
				break;
			case '*':
				result = String.valueOf(NumberUtil.multiply(firstValue,
						secondValue));
				break;
			case '/':
				result = String.valueOf(NumberUtil.divide(firstValue,
						secondValue));
				break;
		}
		return result;
	}
}
