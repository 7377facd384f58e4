/*
 * A plain value for one order: the amounts and the URL as strings, a numeric status, an order
 * number, and the paying role as a nested GameUser.
 */
package com.aldano.sdk.model;

/**
 * An order the game pays. Amounts are in fen (1/100 yuan).
 */
public class PayParams {
    private int status;
    /**
     * Amounts stay strings, so an order of 6 yuan in fen arrives as "600" and is never parsed or
     * range-checked here.
     */
    private String amount;
    private String month_pay_amount;
    private String pay_url;
    private String order_no;
    /**
     * The setter stores the reference it is given without copying it, so later changes to that
     * GameUser show through this order.
     */
    private GameUser gameUser;

    /**
     * The platform the order is paid on.
     */
    public String getAndr() {
        // Returns a constant that is not stored in any field; toString leaves it out.
        return "android";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMonth_pay_amount() {
        return month_pay_amount;
    }

    public void setMonth_pay_amount(String month_pay_amount) {
        this.month_pay_amount = month_pay_amount;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    /**
     * Uses gameUser's own toString for the nested role, or prints null when no role was set.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "status=" + status +
                ", amount='" + amount + '\'' +
                ", month_pay_amount='" + month_pay_amount + '\'' +
                ", pay_url='" + pay_url + '\'' +
                ", order_no='" + order_no + '\'' +
                ", gameUser=" + gameUser +
                '}';
    }
}
