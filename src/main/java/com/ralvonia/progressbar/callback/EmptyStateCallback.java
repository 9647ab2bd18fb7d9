/*
 * Shows an empty state; overloads add a message, an int drawable and button text.
 */
package com.ralvonia.progressbar.callback;

public interface EmptyStateCallback {

    void loadEmpty();

    void loadEmpty(String text);

    void loadEmpty(String text, int drawable);

    void loadEmpty(String buttonText, String text, int drawable);

}
