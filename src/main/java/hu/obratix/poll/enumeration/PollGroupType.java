/*
 * Two kinds of poll group, carried by PollGroupVo and getPollGroupList.
 */
package hu.obratix.poll.enumeration;

public enum PollGroupType {
    GAME,
    POLL
}
