/*
 * Stand-in for the UC game SDK's order details, handed to the pay callback. The callers read
 * nothing from it.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
}
