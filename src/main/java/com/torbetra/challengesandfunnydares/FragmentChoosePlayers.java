/*
 * Lets the user enter three to eight player names before the game. The count buttons grow or trim
 * a column of inflated rows, and each row has a title, a name field and a delete icon. This
 * fragment is the click listener for every button and every row's delete icon. savePlayers rejects
 * empty or duplicate names. Otherwise it stores the uppercase names joined by a separator under
 * "playersString" in the default SharedPreferences and opens FragmentChooseChallenges. onPause
 * saves without dialogs or navigation, and onResume rebuilds the rows from the stored string.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentChoosePlayers extends Fragment implements View.OnClickListener {

    /**
     * Key placed in the arguments, with the value "yes", for the FragmentChooseChallenges that
     * savePlayers opens.
     */
    public static final String FROM_CHOOSE_PLAYERS = "com.example.torbetra.FROM_CHOOSE_PLAYERS";

    /**
     * The first layout holds one row per player and is the source for all counting, renumbering
     * and reading of names. The second is its container, which stays hidden until
     * makeChoosePlayersVisible runs.
     */
    private LinearLayout linearlayoutNombresJugadores, preLinearLayoutNombresJugadores;

    /**
     * Set from getActivity in onCreate and used for the inflater, the toasts and the preferences.
     */
    private Context mContext;
    /**
     * Filled by savePlayers and by onResume. Its size decides how many rows onResume rebuilds.
     */
    private ArrayList<String> playersList = new ArrayList<>();

    public FragmentChoosePlayers() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity gives the hosting activity here.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_players,container,false);

        //Declare and assign to the layout buttons their reference
        Button playersNumber3Button = view.findViewById(R.id.button3);
        Button playersNumber4Button = view.findViewById(R.id.button4);
        Button playersNumber5Button = view.findViewById(R.id.button5);
        Button playersNumber6Button = view.findViewById(R.id.button6);
        Button playersNumber7Button = view.findViewById(R.id.button7);
        Button playersNumber8Button = view.findViewById(R.id.button8);
        Button addPlayerButton = view.findViewById(R.id.addPlayerButton);
        Button nextButton = view.findViewById(R.id.nextButton);

        //Declare and assign to the linear layouts references
        linearlayoutNombresJugadores = view.findViewById(R.id.linearLayoutNombresJugadores);
        preLinearLayoutNombresJugadores = view.findViewById(R.id.preLinearLayoutNombresJugadores);

        //Buttons listeners
        playersNumber3Button.setOnClickListener(this);
        playersNumber4Button.setOnClickListener(this);
        playersNumber5Button.setOnClickListener(this);
        playersNumber6Button.setOnClickListener(this);
        playersNumber7Button.setOnClickListener(this);
        playersNumber8Button.setOnClickListener(this);
        addPlayerButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Rows are never removed below three by the delete icon, so fewer than three children
        // means no rows exist yet. That case adds the full count from scratch.
        switch (v.getId()) {
            case R.id.button3:

                makeChoosePlayersVisible();

                // Example: with 0 rows, 3 are added. With 6 rows, the else branch trims back to 3.
                if(linearlayoutNombresJugadores.getChildCount() < 3) {
                    addItemsToLinearLayout(3);
                }else if(linearlayoutNombresJugadores.getChildCount() > 3){
                    // removeViews(start, count) keeps the first three rows and their typed names
                    // and drops the rest. With 6 rows it removes 3 views starting at index 3.
                    linearlayoutNombresJugadores.removeViews(3,linearlayoutNombresJugadores.getChildCount()-3);
                }
                break;
            case R.id.button4:

                makeChoosePlayersVisible();

                // Exactly three rows needs one more row to reach four players.
                if(linearlayoutNombresJugadores.getChildCount() < 3){
                    addItemsToLinearLayout(4);
                }else if(linearlayoutNombresJugadores.getChildCount()==3) {
                    addItemsToLinearLayout(1);
                }else if(linearlayoutNombresJugadores.getChildCount() > 4){
                    // Trims to four rows. With exactly four rows nothing changes.
                    linearlayoutNombresJugadores.removeViews(4,linearlayoutNombresJugadores.getChildCount()-4);
                }
                break;

            case R.id.button5:

                makeChoosePlayersVisible();

                // With 3 or 4 rows only the difference is added, for example 4 rows plus 1, and
                // names already typed are kept.
                if(linearlayoutNombresJugadores.getChildCount() < 3){
                    addItemsToLinearLayout(5);
                }else if(2<linearlayoutNombresJugadores.getChildCount()  && linearlayoutNombresJugadores.getChildCount()<5){
                    addItemsToLinearLayout(5-linearlayoutNombresJugadores.getChildCount());
                }else if(linearlayoutNombresJugadores.getChildCount() > 5){
                    linearlayoutNombresJugadores.removeViews(5,linearlayoutNombresJugadores.getChildCount()-5);
                }
                break;

            case R.id.button6:

                makeChoosePlayersVisible();

                // Same grow-or-trim rule as the other count buttons, with 6 as the target.
                if(linearlayoutNombresJugadores.getChildCount() < 3){
                    addItemsToLinearLayout(6);
                }else if(2<linearlayoutNombresJugadores.getChildCount() && linearlayoutNombresJugadores.getChildCount()<6){
                    addItemsToLinearLayout(6-linearlayoutNombresJugadores.getChildCount());
                }else if(linearlayoutNombresJugadores.getChildCount() > 6){
                    linearlayoutNombresJugadores.removeViews(6,linearlayoutNombresJugadores.getChildCount()-6);
                }
                break;

            case R.id.button7:

                makeChoosePlayersVisible();

                // Same grow-or-trim rule, with 7 as the target.
                if(linearlayoutNombresJugadores.getChildCount() < 3){
                    addItemsToLinearLayout(7);
                }else if(2<linearlayoutNombresJugadores.getChildCount() && linearlayoutNombresJugadores.getChildCount()<7){
                    addItemsToLinearLayout(7-linearlayoutNombresJugadores.getChildCount());
                }else if(linearlayoutNombresJugadores.getChildCount() > 7){
                    linearlayoutNombresJugadores.removeViews(7,linearlayoutNombresJugadores.getChildCount()-7);
                }
                break;

            case R.id.button8:

                makeChoosePlayersVisible();

                // Grows up to eight rows. This branch has no trimming step.
                if(linearlayoutNombresJugadores.getChildCount() < 3){
                    addItemsToLinearLayout(8);
                }else if(2<linearlayoutNombresJugadores.getChildCount() && linearlayoutNombresJugadores.getChildCount()<8){
                    addItemsToLinearLayout(8-linearlayoutNombresJugadores.getChildCount());
                }

                break;

            case R.id.addPlayerButton:
                //if less than 8 players, adds one. If not, shows a toast
                if(linearlayoutNombresJugadores.getChildCount() < 8) {
                    addItemsToLinearLayout(1);
                }else if(linearlayoutNombresJugadores.getChildCount()>=8){
                    Toast toast = Toast.makeText(mContext,getString(R.string.only_eight_players_allowed),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;

            // The listener on each delete icon is set in addItemsToLinearLayout. The icon's parent
            // is cast to LinearLayout as the row to remove.
            case R.id.deleteRowIcon:
                LinearLayout rowToDelete = (LinearLayout) v.getParent();
                // The index is read before removal, so renumbering can start at the slot the
                // removed row leaves empty.
                int rowNumber = linearlayoutNombresJugadores.indexOfChild(rowToDelete);
                // A delete with three rows is refused, which keeps three players as the minimum.
                if(linearlayoutNombresJugadores.getChildCount()>3) {
                    linearlayoutNombresJugadores.removeView(rowToDelete);
                    // Renumbers the rows that moved up. Deleting index 1 of 5 rows relabels
                    // indices 1 to 3 as players 2 to 4, using i+1.
                    for (int i = rowNumber; i < linearlayoutNombresJugadores.getChildCount(); i++) {
                        LinearLayout upperRowToChange = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextView changeTitle = upperRowToChange.findViewById(R.id.txtTitle);
                        changeTitle.setText(String.format(getString(R.string.player),i+1));
                    }
                }else{
                    Toast toast = Toast.makeText(mContext,getString(R.string.minimum_three_players),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;

            case R.id.nextButton:
                // Passing false lets savePlayers show the validation dialogs and move on to the
                // next screen.
                savePlayers(false);
                Log.d("SILENT","JUGADORES POR NEXTBUTTON"+playersList);
                break;
        }
    }

    //Function called when a selection button is selected, makes the players layout and its children visible
    private void makeChoosePlayersVisible() {
        // The container and each of its children are made visible, so the first count button
        // pressed reveals the whole section.
        preLinearLayoutNombresJugadores.setVisibility(View.VISIBLE);
        //Loops through the layout children to make them visible
        for (int i = 0; i < preLinearLayoutNombresJugadores.getChildCount(); i++) {
            preLinearLayoutNombresJugadores.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    //Function called when a player is added and adds the item to the layout through a loop
    private void addItemsToLinearLayout(int numberOfTimes) {
        //Gets a layout inflater
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // New rows are appended after any rows that already exist.
        for (int i = 0; i < numberOfTimes; i++) {
            //Just adds the child to the layout
            View childLayout = layoutInflater.inflate(R.layout.item_linearlayout,null);
            // The row is added before its title is set, because the title number comes from its
            // index in the layout.
            linearlayoutNombresJugadores.addView(childLayout);
            //Gets the delete icon reference of the recently created layout
            ImageView deleteIcon = childLayout.findViewById(R.id.deleteRowIcon);
            //Sets a listener to the delete button
            deleteIcon.setOnClickListener(this);
            //Get the linearlayout (created previously) children textview reference
            TextView title = childLayout.findViewById(R.id.txtTitle);
            //Sets the layout title through a string
            title.setText(String.format(getString(R.string.player), linearlayoutNombresJugadores.indexOfChild(childLayout) + 1));
            //Gets the reference of the EditText layout children, in order to change its options
            EditText editText =  childLayout.findViewById(R.id.textInputEditText);
            //changes the keyboard's action key to 'next'
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            //EditText capitalizes all characters
            editText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
    }

    /**
     * When isApplicationBeingPaused is true, the dialogs and navigation are skipped. Names are
     * still stored only when no field is empty and no name repeats.
     */
    private void savePlayers(boolean isApplicationBeingPaused){
        //Helps to check if there are repeated names
        ArrayList<String> typedNames = new ArrayList<>();
        //Gets the number of players
        int numberOfPlayers = linearlayoutNombresJugadores.getChildCount();
        //Declares two boolean variables to use as a check
        boolean isTheFieldEmpty = false;
        // The empty and repetition flags cover all rows, so the first problem found does not stop
        // the scan.
        boolean isThereRepetition = false;
        //Loops through this layout childs
        for (int k = 0; k < numberOfPlayers; k++) {
            //Retrieves the references from its child EditText
            LinearLayout llAux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(k);
            TextInputEditText textInputEditText = llAux.findViewById(R.id.textInputEditText);
            // Names are compared lowercased and trimmed, so "Ana " and "ANA" count as the same
            // player.
            String nameToCheck = textInputEditText.getText().toString().toLowerCase().trim();
            //Retrieves the text and adds it to an ArrayList, to use as a secondary check
            if(nameToCheck.isEmpty()){
                // An empty field is not tested for repetition, but it is still added, so
                // typedNames stays aligned with the rows.
                isTheFieldEmpty = true;
            }else if(typedNames.contains(nameToCheck)){
                isThereRepetition = true;
            }
            typedNames.add(nameToCheck);
        }
        // An empty field is reported before a repetition. The user sees one dialog per attempt.
        if(isTheFieldEmpty && !isApplicationBeingPaused){
            if(getActivity() != null) {
                DialogFragment emptyFieldDialog = new DialogEmptyField();
                emptyFieldDialog.show(getActivity().getSupportFragmentManager(), "Empty field dialog");
            }
        }else if(isThereRepetition && !isApplicationBeingPaused){
            if(getActivity() != null) {
                DialogFragment repeatedPlayerDialog = new DialogRepeatedPlayer();
                repeatedPlayerDialog.show(getActivity().getSupportFragmentManager(), "Repeated player dialog");
            }
            typedNames.clear();
        } else{
            typedNames.clear();
            // The names are read again in uppercase and trimmed. This is the form that is stored
            // and later shown back in the fields.
            for (int i = 0; i < numberOfPlayers; i++) {
                LinearLayout rowPlayerLayout = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                TextInputEditText textInputEditText = rowPlayerLayout.findViewById(R.id.textInputEditText);
                typedNames.add(textInputEditText.getText().toString().toUpperCase().trim());
            }
            // The clone gives playersList its own list, separate from the local typedNames.
            playersList = (ArrayList<String>) typedNames.clone();
            // onResume splits on this same string. The characters in it carry no special meaning
            // in the regular expression that split uses.
            String playersString = TextUtils.join(";%&/!",playersList);
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("playersString",playersString);
            editor.apply();

            if(!isApplicationBeingPaused) {
                FragmentChooseChallenges fragmentChooseChallenges = new FragmentChooseChallenges();
                Bundle bundle = new Bundle();
                bundle.putString(FROM_CHOOSE_PLAYERS, "yes");
                fragmentChooseChallenges.setArguments(bundle);
                // The transaction goes through the static Home.fragmentManager. addToBackStack
                // lets the back button return to this screen.
                Home.fragmentManager.beginTransaction().replace(R.id.upper_fragment_container, fragmentChooseChallenges, null).addToBackStack(null).commit();

                //Hides the keyboard
                if (getActivity() != null) {
                    // The keyboard is hidden using the window token of the focused view. If no
                    // view has focus, nothing is done.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores valid names when the user leaves, so onResume can restore them.
        savePlayers(true);
        Log.d("SILENT","JUGADORES POR ONPAUSE DE FRAGMENTCHOOSEPLAYERS"+playersList);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SILENT","PASO POR ONRESUME DE FRAGMENTCHOOSEPLAYERS");
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String playersString = mPreferences.getString("playersString","");
        // An empty default means nothing was stored, and playersList keeps its current contents.
        if (playersString != null && !playersString.isEmpty()) {
            playersList = new ArrayList<>(Arrays.asList(playersString.split(";%&/!")));
        }
        Log.d("SILENT","JUGADORES EN ONRESUME DE FRAGMENTCHOOSEPLAYERS:"+playersList);

        // For one or two stored names, three rows are built and the first ones are filled, keeping
        // the three-row minimum.
        if(playersList.size() == 1){
            makeChoosePlayersVisible();
            // Existing rows are removed first, so each resume rebuilds the rows instead of adding
            // to them.
            linearlayoutNombresJugadores.removeAllViews();
            addItemsToLinearLayout(3);
            LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(0);
            TextInputEditText et = aux.findViewById(R.id.textInputEditText);
            et.setText(playersList.get(0));
        }
        if(playersList.size() == 2){
            makeChoosePlayersVisible();
            linearlayoutNombresJugadores.removeAllViews();
            addItemsToLinearLayout(3);
            LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(0);
            TextInputEditText et = aux.findViewById(R.id.textInputEditText);
            et.setText(playersList.get(0));
            LinearLayout aux2 = (LinearLayout) linearlayoutNombresJugadores.getChildAt(1);
            TextInputEditText et2 = aux2.findViewById(R.id.textInputEditText);
            et2.setText(playersList.get(1));
        }
        // For three to eight names, the cases differ only in the row count. Each one builds
        // exactly playersList.size() rows and fills row i with name i.
        if(playersList.size() >= 3 && playersList.size() <= 8){
            makeChoosePlayersVisible();
            // Removing all rows before adding keeps a repeated resume from doubling the rows.
            linearlayoutNombresJugadores.removeAllViews();
            switch (playersList.size()) {
                case 3:
                    addItemsToLinearLayout(3);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
                case 4:
                    addItemsToLinearLayout(4);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
                case 5:
                    addItemsToLinearLayout(5);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
                case 6:
                    addItemsToLinearLayout(6);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
                case 7:
                    addItemsToLinearLayout(7);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
                case 8:
                    // With eight names this builds the most rows the screen allows, one per stored
                    // name.
                    addItemsToLinearLayout(8);
                    for (int i = 0; i < playersList.size(); i++) {
                        LinearLayout aux = (LinearLayout) linearlayoutNombresJugadores.getChildAt(i);
                        TextInputEditText et = aux.findViewById(R.id.textInputEditText);
                        et.setText(playersList.get(i));
                    }
                    break;
            }
        }
    }
}
