/*
 * Lets a logged-in user set a nickname, or replace it with a fixed anonymous name. onCreateView
 * binds the text field, checkbox and button. setNickName checks the input and copies it into the
 * AddNickNameModel, then calls the injected presenter's add, which sends it to the server.
 * afterOnCreate is handed the presenter and a fresh model when the fragment is created.
 */
package hu.obratix.modules.view.client.user.nickname;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;

public class AddNickNameFragment extends BaseFragment<IAddNickNamePresenter, AddNickNameModel> implements IMainContentFragment {
	
	@Inject
    protected IAddNickNamePresenter presenter;

	protected CheckBox anonymCheckBox;
	
	protected EditText nickNameText;
	
    protected Button setNickNameButton;
    
    /**
     * A LoginPrefs owned by this fragment, used only to ask whether a user is logged in before
     * sending.
     */
    private LoginPrefs loginPrefs = new LoginPrefs();

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        super.onCreateImpl(savedInstanceState);
        afterOnCreate(R.layout.add_nickname_fragment, presenter, new AddNickNameModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = super.onCreateView(inflater, container, savedInstanceState);
		nickNameText = (EditText)view.findViewById(R.id.editTextNickName);
		anonymCheckBox = (CheckBox)view.findViewById(R.id.anonymCheckBox);
		anonymCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box locks the field and shows "Anonymus". Unchecking unlocks it and
				// restores the nickname held in the model, so text typed before checking is not
				// brought back.
				nickNameText.setEnabled(!isChecked);
				nickNameText.setText(isChecked?"Anonymus":model.getNickName());
			}});
		setNickNameButton = (Button) view.findViewById(R.id.addNickNameButton);
		setNickNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	setNickName();
            }
        });
        
		return view;
	}
    
    @Override
	public void initComponentFromIntent(Intent intent) {
		
	}

	@Override
	public void initComponentFromArgs(Bundle savedInstanceState) {
		
	}

	@Override
	public void refreshView() {
		
	}
	
	private void setNickName(){
		
		// Checks run in this order: login, unchanged name, empty text. With model nickname "Bob"
		// and field "Bob", the user gets the no-changes notice. An empty field with a non-empty
		// model nickname gets the empty-field error on the field itself.
		if(!loginPrefs.isUserLoggedIn(getActivity())){
			parent.showNotification(R.string.need_login_title);
		}
		else if(nickNameText.getText().toString().equals(this.model.getNickName())){

			parent.showNotification(R.string.msg_no_changes);
		}
		else
		if (!nickNameText.getText().toString().equals("")) {
			// With the checkbox ticked the field holds "Anonymus", so that text is stored as the
			// nickname together with the anonymous flag set to true.
			model.setNickName(nickNameText.getText().toString());
			model.setAnonymus(anonymCheckBox.isChecked());
			presenter.add();

		} else {
			nickNameText.setError(getString(R.string.msg_empty_field));
		}
		
		
	
	}
}
