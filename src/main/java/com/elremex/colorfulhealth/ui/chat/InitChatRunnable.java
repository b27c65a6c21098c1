/*
 * Runnable posted by ChatUI.initChat; it asks the chat session to load its history starting from
 * 0.
 */
package com.elremex.colorfulhealth.ui.chat;

class InitChatRunnable implements Runnable {
    InitChatRunnable(final ChatUI chatUI) {
      this.chatUI = chatUI;
    }

    final ChatUI chatUI;

    public void run() {
      chatUI.chatSession.loadHistory(0L);
    }
  }
