/*
 * Runnable that selects the last row of the chat list, scrolling it into view; with an empty
 * adapter the index is -1.
 */
package com.elremex.colorfulhealth.ui.chat;

class ScrollToBottomRunnable implements Runnable {
    ScrollToBottomRunnable ( final ChatUI chatUI) {
      this.chatUI = chatUI;
    }

    final ChatUI chatUI;

    public void run() {
      chatUI.chatList.setSelection(chatUI.adapter.getCount() - 1);
    }
  }
