/*
 * Shows an error state; overloads add a message, an int drawable and button text.
 */
package com.ralvonia.progressbar.callback;

public interface ErrorStateCallback {

    void error();

    void error(String text);

    void error(String text, int drawable);

    void error(String buttonText, String text, int drawable);

}
