/*
 * Names the quiz preference keys, each key's property name being "quiz." plus the constant's name.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum QuizData implements SharedPrefProps {

QUIZ_NUM,

QUIZ_ITEM_TIME_TO_REMAIN,

QUIZ_CURRENT_ITEM,

ACCEPT_POLICY;

@Override
public String propName() {
return "quiz." + name();
}

}
