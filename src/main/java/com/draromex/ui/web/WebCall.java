package com.draromex.ui.web;

/**
 * Receives a string from a web page (e.g. the address of a tapped image).
 */
public interface WebCall {
    void stringCall(String data);
}
