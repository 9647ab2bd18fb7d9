/*
 * Holds a single public text string set at construction.
 */
package com.garrevik.jiankemall.listener;

public class Message2
{
    public String text;

    public Message2(String text)
    {
        this.text = text;
    }
}
