/*
 * Stores per-poll-group quiz progress as int and long preferences, with keys built from a QuizData
 * property name, an underscore and the group id, for example "quiz.QUIZ_NUM_42". Reads go to the
 * default shared preferences and writes go through the inherited editor and are committed
 * synchronously. The policy-acceptance flag is stored once, not per group, through the inherited
 * boolean helpers.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hu.obratix.android.sharedprefs.ClientData;

public class QuizPrefs extends ClientData<QuizData> {

public int getQuizCurrentItemNum(Context context, Long pollGroupId) {
SharedPreferences prefs = PreferenceManager
.getDefaultSharedPreferences(context);
// Returns 0 when nothing was stored for this group; a null id becomes the text "null" in the key.
int r = prefs.getInt(
QuizData.QUIZ_CURRENT_ITEM.propName() + "_" + pollGroupId, 0);
return r;
}

public void setQuizCurrentItemNum(Context context, Long pollGroupId,
int num) {
SharedPreferences.Editor editor = editInternal(context);
editor.putInt(
QuizData.QUIZ_CURRENT_ITEM.propName() + "_" + pollGroupId, num);
editor.commit();
}

public int getQuizItemNum(Context context, Long pollGroupId) {
SharedPreferences prefs = PreferenceManager
.getDefaultSharedPreferences(context);
int r = prefs.getInt(
QuizData.QUIZ_NUM.propName() + "_" + pollGroupId, 0);
return r;
}

public void setQuizItemNum(Context context, Long pollGroupId, int num) {
SharedPreferences.Editor editor = editInternal(context);
editor.putInt(QuizData.QUIZ_NUM.propName() + "_" + pollGroupId, num);
editor.commit();
}

public long getQuizItemTime(Context context, Long pollGroupId, int num) {
SharedPreferences prefs = PreferenceManager
.getDefaultSharedPreferences(context);
// Per-item time keys add "_" and the item number to the count key, e.g. "quiz.QUIZ_NUM_42_3", so
// they never clash with it.
long r = prefs.getLong(QuizData.QUIZ_NUM.propName() + "_" + pollGroupId
+ "_" + num, 0L);
return r;
}

public void setQuizItemTime(Context context, Long pollGroupId, int num,
long time) {
SharedPreferences.Editor editor = editInternal(context);
editor.putLong(QuizData.QUIZ_NUM.propName() + "_" + pollGroupId + "_"
+ num, time);
editor.commit();
}

public void setAcceptQuizPolicy(Context context, Boolean value) {
setBoolean(context, QuizData.ACCEPT_POLICY, value);
}

public Boolean isAcceptQuizPolicy(Context context) {
// Defaults to false until setAcceptQuizPolicy has stored a value.
return getBoolean(context, QuizData.ACCEPT_POLICY, false);
}

}
