package com.prirero.android.models;

import java.util.ArrayList;
import java.util.List;

/** The invitations of an account and the sections (categories) of the event list they fall in. */
public class InvitationResponse {
    public List<Invitation> invitations = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();

    public static class Category {
        public String id;
        public int order;
        public String name;

        public String getName() {
            return name;
        }
    }
}
