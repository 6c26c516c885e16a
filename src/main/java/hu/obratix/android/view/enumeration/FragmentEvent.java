package hu.obratix.android.view.enumeration;

/**
 * Enumeration to represent the possible Fragment Events.
 */
public enum FragmentEvent {
    /**
     * Tells the system that the user tapped the Add button. The parameter defines what to add.
     */
    action_add,
    /**
     * Tells the system that the user tapped the Map button.
     */
    action_map,
    /**
     * Tells the system that the user tapped the Search button. The parameter defines what to search.
     */
    action_search,
    /**
     * Tells the system that the user tapped the Messages button.
     */
    action_messages,
    /**
     * Tells the system that the user tapped the Favorite button.
     */
    action_favorite,
    /**
     * Tells the system that the user tapped the Custom button.
     */
    action_custom,
    /**
     * Tells the system that the user tapped the List view button.
     */
    action_list_view,
    /**
     * Tells the system that the user tapped the Galery view button.
     */
    action_galery_view,
    /**
     * Tells the system that the user tapped the Card places button.
     */
    action_card_places,
    /**
     * Tells the system that the user tapped the Manual Sync button.
     */
    action_sync,
    /**
     * The user changed the local filter.
     */
    local_filter_changed,
    /**
     * The user requests the navigator to be launched.
     */
    goto_navigate,
    /**
     * The user requests the dialler to be launched.
     */
    goto_call,
    /**
     * The user requests the email to be launched.
     */
    goto_email,
    /**
     * The user requests the webapplication to be launched.
     */
    goto_url,
    /**
     * The users clicked an element and expects to see more details.
     */
    element_details,
    /**
     * The users applied a local filter from the uppermenu, so the calendar fragment needs to be refreshed.
     */
    goto_calendar,
    /**
     * Tells the system that the user tapped the Rank list button.
     */
    action_rank_list,
}
