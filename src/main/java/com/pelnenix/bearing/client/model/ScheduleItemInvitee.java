package com.pelnenix.bearing.client.model;

/**
 * The user's invitation to a schedule item (schedule_item_invitees); state holds a State's name.
 */
public final class ScheduleItemInvitee {

    public enum State {
        PENDING,
        ACCEPTED,
        DECLINED
    }

    private ScheduleItemInvitee() {
    }
}
