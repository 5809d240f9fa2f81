/*
 * Shows one challenge's name, image and description. The challenge is either passed in the
 * arguments when the fragment is opened from the challenge list, or picked at random from the
 * challenges not yet played when it is opened from the game. The game path rebuilds three JSON
 * lists from the default SharedPreferences: selected, completed and left. A "reset game" flag
 * decides whether those lists restart from the selection. onPause writes the completed and left
 * lists back, so the next opening from the game carries on from where this one stopped.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class FragmentChallengeFullDecription extends Fragment {

    /**
     * Set in onAttach and used by Glide when the image is loaded in onCreateView.
     */
    private Context mContext;
    /**
     * Filled by one of the two argument branches in onCreateView. The view setup below
     * dereferences it without a check, so one branch must have assigned it.
     */
    private Challenge challengeToShow = null;
    /**
     * Rebuilt from the "selected challenges" preference. It is only read, to refill challengesLeft
     * on a reset.
     */
    private ArrayList<Challenge> currentSelectedChallenges = new ArrayList<>();
    /**
     * Challenges already shown in the current game. It is matched against challengesLeft by name
     * and saved in onPause.
     */
    private ArrayList<Challenge> challengesCompleted = new ArrayList<>();
    /**
     * Challenges still available in the current game, saved in onPause.
     */
    private ArrayList<Challenge> challengesLeft = new ArrayList<>();

    public FragmentChallengeFullDecription() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_full_decription, container, false);

        //Gets the challenge info or a random one depending on where is coming from
        Bundle bundle = getArguments();
        // Only whether each key holds a non-null string is checked, not its value.
        if(bundle != null) {
            if(bundle.getString("from choose challenges") != null) {
                // The challenge comes from the argument Parcelable, so the stored lists are not
                // touched.
                challengeToShow = bundle.getParcelable("CHALLENGE_CLICKED");
            }else if(bundle.getString("from game") != null) {
                Log.d("SILENT","Empiezo  ---------------------------------------------------------------------------");

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                //Retrieve the selected challenges preference
                String selectedChallengesString = preferences.getString("selected challenges",null);
                //Retrieve the challenges completed
                String challengesCompletedString = preferences.getString("list of challenges completed",null);
                //Retrieve the challenges left
                String challengesLeftString = preferences.getString("challenges left",null);

                // Gson returns null for a null JSON string, so any list that has never been saved
                // comes back null here.
                Gson gson = new Gson();
                Type arrayListType = new TypeToken<ArrayList<Challenge>>(){}.getType();
                currentSelectedChallenges = gson.fromJson(selectedChallengesString,arrayListType);
                challengesCompleted = gson.fromJson(challengesCompletedString,arrayListType);
                challengesLeft = gson.fromJson(challengesLeftString, arrayListType);

                // Nothing writes "reset game" before the first game of a fresh install, so that game starts
                // as a reset one.
                boolean resetGame = preferences.getBoolean("reset game", true);

                //Un nuevo juego empieza. Se copia la lista de retos seleccionados a la lista de retos restantes
                if (resetGame) {
                    // On the very first game the "challenges left" preference is unset, so the
                    // list needs creating before it is filled.
                    if(challengesLeft == null) {
                        challengesLeft = new ArrayList<>();
                    }
                    challengesLeft.clear();
                    // A reset puts every selected challenge back into play.
                    challengesLeft.addAll(currentSelectedChallenges);
                }
                // Same first-run null case as challengesLeft, but this check runs whether or not
                // there is a reset.
                if(challengesCompleted == null) {
                    challengesCompleted = new ArrayList<>();
                }

                Log.d("SILENT","challengesCompleted antes de un posible reseteo: "+challengesCompleted.size());
                for (int j = 0; j < challengesCompleted.size(); j++) {
                    Log.d("SILENT","NOMBRE:"+challengesCompleted.get(j).getName());
                }

                Log.d("SILENT","Hay reseteo? "+resetGame);

                // After a reset nothing counts as played, so the removal loop below leaves
                // challengesLeft equal to the selection.
                if(resetGame) {
                    challengesCompleted.clear();
                }

                Log.d("SILENT","Número de challengesCompleted después de un posible reseteo: "+challengesCompleted.size());

                for (int j = 0; j < challengesCompleted.size(); j++) {
                    Log.d("SILENT","NOMBRE:"+challengesCompleted.get(j).getName());
                }

                Log.d("SILENT","Número de challengesLeft antes de quitar jugados: "+challengesLeft.size());
                for (int i = 0; i < challengesLeft.size(); i++) {
                    Log.d("SILENT","NOMBRE:"+challengesLeft.get(i).getName());
                }
                // Drops every left entry whose name matches a completed one. After a removal, i--
                // makes the loop look again at the entry that moved into slot i, and break stops
                // scanning the completed list for the removed entry. Example: left [A,B,C] and
                // completed [B] gives [A,C].
                for (int i = 0; i < challengesLeft.size(); i++) {
                    for (Challenge done : challengesCompleted) {
                        if(done.getName().equals(challengesLeft.get(i).getName())) {
                            challengesLeft.remove(i);
                            i--;
                            break;
                        }
                    }

                }

                Log.d("SILENT","Número de challengesLeft después de quitar jugados: "+challengesLeft.size());
                for (int i = 0; i < challengesLeft.size(); i++) {
                    Log.d("SILENT","NOMBRE:"+challengesLeft.get(i).getName());
                }

                // With one candidate left, the pick below uses the last challenge, so the game is
                // flagged as finished.
                if(challengesLeft.size() == 1){
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("are all challenges completed?",true);
                    editor.apply();
                }

                // nextInt(n) returns a value from 0 to n-1, so with 3 left the index is 0, 1 or 2.
                int random = new Random().nextInt(challengesLeft.size());

                challengeToShow = challengesLeft.get(random);
                // The shown challenge stays in challengesLeft here. It is excluded next time
                // because the name matching above removes it once this completed list has been
                // saved and read back.
                challengesCompleted.add(challengeToShow);

                Log.d("SILENT","Número de challengesCompleted después de añadir challengeToShow (el reto mostrado): "+challengesCompleted.size());
                for (int j = 0; j < challengesCompleted.size(); j++) {
                    Log.d("SILENT","NOMBRE:"+challengesCompleted.get(j).getName());
                }
                Log.d("SILENT","Acabo  ---------------------------------------------------------------------------");
            }
        }

        //Changes the style of the initial title -> Karla font
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsingToolbar);
        // challengeToShow must be set by this point, as noted on the field.
        collapsingToolbar.setTitle(challengeToShow.getName());
        // The same asset font is used for both the collapsed and the expanded title. It is set
        // after the text appearances, which would otherwise replace it.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"karla.ttf");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);


        //Gets the ID reference of the ImageView to change its img
        ImageView challengeImage = view.findViewById(R.id.challengeImage);

        //Changes the ImageView content for the challenge img (id reference)
        Glide.with(mContext).asBitmap().load(challengeToShow.getImage()).into(challengeImage);

        //Sets the challenge text to show
        TextView challengeDescription = view.findViewById(R.id.challengeDescription);
        // The description comes from the same Challenge object as the title and image.
        challengeDescription.setText(challengeToShow.getDescription());

        return view;
    }


    /**
     * Both lists are saved whichever way the fragment was opened. When it was opened from the
     * challenge list, the lists are still the empty ones from the field initialisers, so empty
     * JSON arrays are stored.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        Type arrayListType = new TypeToken<ArrayList<Challenge>>(){}.getType();
        // Serialising with the same ArrayList<Challenge> type keeps the output matching what
        // onCreateView parses.
        String challengesCompletedString = gson.toJson(challengesCompleted,arrayListType);
        String challengesLeftString = gson.toJson(challengesLeft,arrayListType);
        editor.putString("list of challenges completed",challengesCompletedString);
        editor.putString("challenges left", challengesLeftString);
        editor.apply();
    }
}
