/*
 * A value the game fills to report one API call; its three fields match the act, status and result
 * arguments of NJStatNetUtils.statGameApi.
 */
package com.aldano.sdk.model;

/**
 * An API call the game reports: its act, status and result.
 */
public class NJApiInfo {
    private String apiAct;
    /**
     * apiStatus is a primitive int, so it reads 0 when it was never set, while the two string
     * fields read null.
     */
    private int apiStatus;
    private String apiResult;

    public String getApiAct() {
        return apiAct;
    }

    public int getApiStatus() {
        return apiStatus;
    }

    public String getApiResult() {
        return apiResult;
    }

    public void setApiAct(String apiAct) {
        this.apiAct = apiAct;
    }

    public void setApiStatus(int apiStatus) {
        this.apiStatus = apiStatus;
    }

    public void setApiResult(String apiResult) {
        this.apiResult = apiResult;
    }

    @Override
    public String toString() {
        return "NJApiInfo{" +
                "apiAct='" + apiAct + '\'' +
                ", apiStatus=" + apiStatus +
                ", apiResult='" + apiResult + '\'' +
                '}';
    }
}
