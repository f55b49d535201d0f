package com.fendano.NaturesCart.vos;

/** A server response cached in the local database under its id. */
public class ResponseVO {
    private String responseId, response;

    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
}
