package com.pelnenix.bearing.client.account;

import android.content.Context;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.widget.GuideActivity;

/**
 * The prompt to log in: the event's logo and name, a message, and log in and close actions on the
 * guide that shows it.
 */
public class LoginPromptViewModel {

    private final Event event;

    public LoginPromptViewModel(Event event) {
        this.event = event;
    }

    public String eventTitle(String format) {
        return String.format(format, event == null ? "" : event.getName());
    }

    public String getEventIconUrl() {
        return event == null ? null : event.getIconUrl();
    }

    public String getMessageBody() {
        return ApplicationDelegate.getContext().getString(R.string.login_prompt_message);
    }

    /**
     * The guide that shows the prompt, or null in any other host.
     */
    public GuideActivity getEventGuideController(Context context) {
        return context instanceof GuideActivity ? (GuideActivity) context : null;
    }

    public void onLogin(GuideActivity controller) {
        if (controller != null) {
            controller.logIn();
        }
    }

    public void close(GuideActivity controller) {
        if (controller != null) {
            controller.closeLoginPrompt();
        }
    }
}
