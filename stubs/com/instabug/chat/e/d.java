package com.instabug.chat.e;

/**
 * Stand-in for Instabug chat's message model under its R8 name (the chat module is not served),
 * with the member the copied notification click uses: d() is the id of the chat it belongs to.
 */
public class d {

    private final String chatId;

    public d(String chatId) {
        this.chatId = chatId;
    }

    public String d() {
        return chatId;
    }
}
