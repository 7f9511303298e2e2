/*
 * The wallet reply: the account's total earning and balance as numbers.
 */
package com.ant.smasher.gson;

public class WalletResp extends BaseResp {
    public double total_earning, balance;
}
