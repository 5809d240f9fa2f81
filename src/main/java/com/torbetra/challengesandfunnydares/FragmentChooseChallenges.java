/*
 * Lets the user choose which challenges go into a game. It loads the challenge catalogue as Gson
 * JSON from the default SharedPreferences, or seeds a built-in list the first time, and shows it
 * in a RecyclerView through ChallengesAdapter. currentSelectedChallenges is kept in step with each
 * Challenge's checked flag as adapter callbacks and confirmation dialogs (which target this
 * fragment) check, uncheck, check all, uncheck all, add or remove entries. onPause writes the
 * selection, the catalogue and the scroll position back, and onResume reads the selection and
 * re-marks matching names, so choices survive leaving the screen. The done button either launches
 * a game activity picked by player count or returns to the home fragment, depending on the
 * fragment arguments.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements every listener the adapter and the dialogs call, so all list and dialog events come
 * back to this one object and its shared fields. The dialogs get hold of it through
 * setTargetFragment.
 */
public class FragmentChooseChallenges extends Fragment
        implements ChallengesAdapter.OnChallengeListener,
        ChallengesAdapter.OnChallengeChecked, DialogConfirmRemoveChallenge.OnConfirmRemoveChallenge,
        View.OnClickListener, DialogConfirmCheck.OnConfirmCheckListener,
        DialogConfirmUncheck.OnConfirmCheckListener2, DialogEnterChallenge.OnChallengeEnteredListener,
        ChallengesAdapter.OnChallengeRemoved {

    //Constantes para declarar el tipo de reto a añadir
    private static final int LOCAL = 1;
    /**
     * CLOUD is given only to challenges the user types in through onChallengeEntered, while every
     * built-in default is created with LOCAL.
     */
    private static final int CLOUD = 2;

    /**
     * Set by onChallengeRemoved and read later by onConfirmRemoveChallengeConfirmed, because the
     * confirm callback carries no position. The list must not shift between the two calls, or the
     * index will point at a different item.
     */
    private int positionOfViewHolderToRemove;

    /**
     * Taken from getActivity() in onCreate, which runs before onCreateView, so addChallenges,
     * saveChallenges and onResume can read preferences through it.
     */
    private Context mContext;
    /**
     * The two boxes work as a pair. Confirming one clears the other, and the confirmed box is made
     * unclickable until a later change makes that action meaningful again.
     */
    private CheckBox cbCheckAll, cbUncheckAll;
    private RecyclerView mRecyclerView;
    private ChallengesAdapter mChallengesAdapter;
    /**
     * The current selection, stored under the key "selected challenges". onResume replaces it with
     * freshly deserialised objects, so after a reload its elements are separate instances from
     * those in mChallenges, and the code matches the two by name.
     */
    private ArrayList<Challenge> currentSelectedChallenges = new ArrayList<>();
    /**
     * The full catalogue. The adapter receives this same list object, so every add or remove here
     * has to be followed by the matching notify call on mChallengesAdapter. It stays null until
     * addChallenges runs in onCreateView.
     */
    private ArrayList<Challenge> mChallenges;
    /**
     * Filled only when the screen is entered from player selection. Its size decides which game
     * activity is started.
     */
    private ArrayList<String> playersList = new ArrayList<>();
    /**
     * Created in onCreateView and used by onResume, saveChallenges and onChallengeEntered. Those
     * calls therefore depend on the view having been created first, which the fragment lifecycle
     * order guarantees.
     */
    private LinearLayoutManager layoutManager;
    private TextView txtConfirm;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Any
     * inputs arrive through getArguments() instead.
     */
    public FragmentChooseChallenges() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Log.d("SILENT", "onCreate called.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("SILENT", "onCreateView called.");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_choose_challenges, container, false);

        cbCheckAll = view.findViewById(R.id.cbCheckAll);
        cbUncheckAll = view.findViewById(R.id.cbUncheckAll);

        Button buttonDone = view.findViewById(R.id.buttonDoneStart);
        Button buttonAddChallenge = view.findViewById(R.id.buttonAddChallenge);

        // All four controls share onClick, which tells them apart by view id.
        cbCheckAll.setOnClickListener(this);
        cbUncheckAll.setOnClickListener(this);
        buttonDone.setOnClickListener(this);
        buttonAddChallenge.setOnClickListener(this);

        txtConfirm = view.findViewById(R.id.txtConfirm);

        //Comprobar si venimos por la elección de jugadores o por el botón de la barra y obtener la lista de jugadores
        Bundle bundle = getArguments();

        // The screen counts as entered from player selection only when the FROM_CHOOSE_PLAYERS key
        // has a value. In that case the confirm text is shown, the done button is relabelled as
        // start game, and the saved players are loaded.
        if (bundle != null && bundle.get(FragmentChoosePlayers.FROM_CHOOSE_PLAYERS) != null) {

            txtConfirm.setVisibility(View.VISIBLE);
            buttonDone.setText(getString(R.string.start_game));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Players are stored as one string joined by a delimiter. With the empty default
            // nothing is split and playersList stays empty.
            String playersListString = prefs.getString("playersString", "");
            if(playersListString != null && !playersListString.isEmpty()) {
                // String.split takes a regular expression, and none of these delimiter characters
                // is a regex metacharacter, so they match literally. For example,
                // "p1;%&/!p2;%&/!p3" becomes [p1, p2, p3], giving a size of 3.
                playersList = new ArrayList<>(Arrays.asList(playersListString.split(";%&/!")));
            }
        }

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on its contents, so item changes do not
        // force a relayout of the whole view.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is false only when the list is scrolled to its very top.
                // The confirm text is visible there and hidden anywhere else, and this is checked
                // each time scrolling changes state.
                if (!recyclerView.canScrollVertically(-1)) {
                    txtConfirm.setVisibility(View.VISIBLE);
                } else {
                    txtConfirm.setVisibility(View.GONE);
                }
            }
        });

        // Must run before the adapter is built, because the adapter is handed the mChallenges
        // reference that this call assigns.
        addChallenges();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // This fragment is passed three times, filling the adapter's click, checked and removed
        // listener roles.
        mChallengesAdapter = new ChallengesAdapter(mContext, mChallenges, this,
                this, this);
        mRecyclerView.setAdapter(mChallengesAdapter);

        return view;
    }

    //Método para cargar los retos guardados o inicializar la lista por defecto
    private void addChallenges() {
        //Obtener la lista de retos guardada en las SharedPreferences o inicializarla
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Loads the saved catalogue. Gson returns null for a null JSON string, which is how a
        // first run is detected.
        Gson gsonObject = new Gson();
        String json = prefs.getString("list of challenges", null);
        // The anonymous TypeToken subclass keeps the generic ArrayList<Challenge> type at runtime.
        // Without it, Gson would not know to build Challenge objects for the elements.
        Type type = new TypeToken<ArrayList<Challenge>>(){}.getType();
        mChallenges = gsonObject.fromJson(json, type);

        // Defaults are seeded only when nothing was saved. A saved empty list "[]" parses to an
        // empty, non-null list, so if the user removes every challenge, the list stays empty on
        // later loads.
        if(mChallenges == null) {
            mChallenges = new ArrayList<>();

            // Each default takes a drawable, a title and a description resolved with getString at
            // seeding time, starts unchecked, and uses type LOCAL. There are 100 defaults in all.
            // Once saved, the JSON keeps the texts in the language they were resolved in.
            mChallenges.add(new Challenge(R.drawable.ice_cold,
                    getString(R.string.ice_cold),
                    getString(R.string.ice_cold_description), false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.shot_of_soy,
                    getString(R.string.shot_of_soy),
                    getString(R.string.shot_of_soy_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.how_would_you_like_your_eggs,
                    getString(R.string.eggs_challenge),
                    getString(R.string.eggs_challenge_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.snapping_towels,
                    getString(R.string.snapping_towels),
                    getString(R.string.snapping_towels_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.plucked,
                    getString(R.string.plucked),
                    getString(R.string.plucked_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.all_fizzed_up,
                    getString(R.string.fizzed_up),
                    getString(R.string.fizzed_up_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.hot_pepper,
                    getString(R.string.hot_pepper),
                    getString(R.string.hot_pepper_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.mayo_cone,
                    getString(R.string.mayo_cone),
                    getString(R.string.mayo_cone_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.round_and_round,
                    getString(R.string.round_and_round),
                    getString(R.string.round_and_round_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.pillow_fight,
                    getString(R.string.pillow_fight),
                    getString(R.string.pillow_fight_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.feather_delight,
                    getString(R.string.feather_delight),
                    getString(R.string.feather_delight_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.blindfolded_makeup,
                    getString(R.string.blindfolded_makeup),
                    getString(R.string.blindfolded_makeup_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.suspender_strike,
                    getString(R.string.suspender_strike),
                    getString(R.string.suspender_strike_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.firing_squad,
                    getString(R.string.firing_squad),
                    getString(R.string.firins_squad_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.gerbil_friendly,
                    getString(R.string.gerbil_friendly),
                    getString(R.string.gerbil_friendly_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.bad_taste_toothbrush,
                    getString(R.string.bad_taste_toothbrush),
                    getString(R.string.bad_taste_toothbrush_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.feed_the_chicken,
                    getString(R.string.feed_the_chicken),
                    getString(R.string.feed_the_chicken_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.marine_slap,
                    getString(R.string.marine_slap),
                    getString(R.string.marine_slap_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.clothespins_face,
                    getString(R.string.clothespins_face),
                    getString(R.string.clothespins_face_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.killjoy_dracula,
                    getString(R.string.vampire_bite),
                    getString(R.string.vampire_bite_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.headband,
                    getString(R.string.headband),
                    getString(R.string.headband_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.newspapers_toss,
                    getString(R.string.newspapers_toss),
                    getString(R.string.newspapers_toss_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.rodent_hand_snap,
                    getString(R.string.rodent_hand_snap),
                    getString(R.string.rodent_hand_snap_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.a_fair_shake,
                    getString(R.string.a_fair_shake),
                    getString(R.string.a_fair_shake_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.bowl_brush,
                    getString(R.string.bowl_brush),
                    getString(R.string.bowl_brush_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.godzillego,
                    getString(R.string.godzillego),
                    getString(R.string.godzillego_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.bra_snapped,
                    getString(R.string.bra_snapped),
                    getString(R.string.bra_snapped_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.head_ping,
                    getString(R.string.head_ping),
                    getString(R.string.head_ping_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.gnight_bugs,
                    getString(R.string.night_bugs),
                    getString(R.string.night_bugs_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.stinky_cheese_sandwich,
                    getString(R.string.stinky_cheese_sandwich),
                    getString(R.string.stinky_cheese_sandwich_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.good_puppy,
                    getString(R.string.good_puppy),
                    getString(R.string.good_puppy_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.life_is_like_an_onion,
                    getString(R.string.life_onion),
                    getString(R.string.life_onion_challenge),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.finished_plate,
                    getString(R.string.finished_plate),
                    getString(R.string.finished_plate_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.a_special_massage,
                    getString(R.string.happy_massage),
                    getString(R.string.happy_massage_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.distorted_batting,
                    getString(R.string.distorted_batting),
                    getString(R.string.distorted_batting_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.vacuum_cleaned,
                    getString(R.string.vacuum_cleaned),
                    getString(R.string.vacuum_cleaned_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.rip_off,
                    getString(R.string.rip_off),
                    getString(R.string.rip_off_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.dumbo,
                    getString(R.string.dumbo),
                    getString(R.string.dumbo_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.painful_robin_hood,
                    getString(R.string.painful_robin_hood),
                    getString(R.string.painful_robin_hood_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.sauce_burglar,
                    getString(R.string.lick_it_off),
                    getString(R.string.lick_it_off_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.found_meat,
                    getString(R.string.found_meat),
                    getString(R.string.found_meat_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.no_shoes_service,
                    getString(R.string.no_shoes_service),
                    getString(R.string.no_shoes_service_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.sticky_roll,
                    getString(R.string.sticky_roll),
                    getString(R.string.sticky_roll_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.formal_strike,
                    getString(R.string.formal_strike),
                    getString(R.string.formal_strike_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.sour_juice,
                    getString(R.string.sour_juice),
                    getString(R.string.sour_juice_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.lap_pop,
                    getString(R.string.lap_pop),
                    getString(R.string.lap_pop_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.tomato_party,
                    getString(R.string.tomato_party),
                    getString(R.string.tomato_party_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.electric_williams,
                    getString(R.string.electric_williams),
                    getString(R.string.electric_williams_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.divine_light,
                    getString(R.string.divine_light),
                    getString(R.string.divine_light_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.pantyhose_face,
                    getString(R.string.pantyhose_face),
                    getString(R.string.pantyhose_face_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.drunk_mask,
                    getString(R.string.drunk_mask),
                    getString(R.string.drunk_mask_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.fancy_a_tea,
                    getString(R.string.fancy_a_tea),
                    getString(R.string.fancy_a_tea_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.shot_of_vinegar,
                    getString(R.string.shot_of_vinegar),
                    getString(R.string.shot_of_vinegar_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.the_nutcracker,
                    getString(R.string.nutcracker),
                    getString(R.string.nutcracker_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.tasty_whip,
                    getString(R.string.tasty_whip),
                    getString(R.string.tasty_whip_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.chickpea_slingshot,
                    getString(R.string.chickpea_slingshot),
                    getString(R.string.chickpea_slingshot_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.karate_kid,
                    getString(R.string.karate_kid),
                    getString(R.string.karate_kid_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.ruler_slap,
                    getString(R.string.ruler_slap),
                    getString(R.string.ruler_slap_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.my_name_a_borat,
                    getString(R.string.my_name_a_borat),
                    getString(R.string.my_name_a_borat_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.stink_bomb,
                    getString(R.string.stink_bomb),
                    getString(R.string.stink_bomb_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.double_chew,
                    getString(R.string.double_chew),
                    getString(R.string.double_chew_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.clean_up_your_room,
                    getString(R.string.clean_up_room),
                    getString(R.string.clean_up_room_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.glass_of_water,
                    getString(R.string.glass_of_water),
                    getString(R.string.glass_of_water_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.armpit_cream,
                    getString(R.string.armpit_cream),
                    getString(R.string.armpit_cream_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.mohawk_hairstyle,
                    getString(R.string.mohawk_hairstyle),
                    getString(R.string.mohawk_hairstyle_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.the_kings_throne,
                    getString(R.string.thumbtack_chair),
                    getString(R.string.thumbtack_chair_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.unless_you_got_buns_hun,
                    getString(R.string.light_it_up),
                    getString(R.string.light_it_up_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.human_trophy,
                    getString(R.string.human_trophy),
                    getString(R.string.human_trophy_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.plunger_hedgehog,
                    getString(R.string.plunger_hedgehog),
                    getString(R.string.plunger_hedgehog_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.chili_eyes,
                    getString(R.string.chili_eyes),
                    getString(R.string.chili_eyes_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.foot_toast,
                    getString(R.string.foot_toast),
                    getString(R.string.foot_toast_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.itching_for_it,
                    getString(R.string.itching_for_it),
                    getString(R.string.itching_for_it_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.school_wars,
                    getString(R.string.school_wars),
                    getString(R.string.school_wars_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.the_infernal_race,
                    getString(R.string.the_infernal_race),
                    getString(R.string.the_infernal_race_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.flour_blast,
                    getString(R.string.powder_blast),
                    getString(R.string.powder_blast_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.mustard_bastard,
                    getString(R.string.mustard_bastard),
                    getString(R.string.mustard_bastard_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.happy_birthday,
                    getString(R.string.pewdiepied),
                    getString(R.string.pewdiepied_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.smelly_breath,
                    getString(R.string.smelly_breath),
                    getString(R.string.smelly_breath_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.wet_willy,
                    getString(R.string.wet_willy),
                    getString(R.string.wet_willy_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.spanked_kid,
                    getString(R.string.spanked_kid),
                    getString(R.string.spanked_kid_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.phone_shock,
                    getString(R.string.phone_shock),
                    getString(R.string.phone_shock_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.pick_me_a_winner,
                    getString(R.string.pick_me_a_winner),
                    getString(R.string.pick_me_a_winner_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.wasabi_facial,
                    getString(R.string.wasabi_facial),
                    getString(R.string.wasabi_facial_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.asswipe_delight,
                    getString(R.string.asswipe_delight),
                    getString(R.string.asswipe_delight_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.two_finger_slap,
                    getString(R.string.two_finger_slap),
                    getString(R.string.two_finger_slap_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.forehead_flick,
                    getString(R.string.forehead_flick),
                    getString(R.string.forehead_flick_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.icy_pants,
                    getString(R.string.icy_pants),
                    getString(R.string.icy_pants_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.swag_swop,
                    getString(R.string.swag_swop),
                    getString(R.string.swag_swop_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.white_facial,
                    getString(R.string.white_facial),
                    getString(R.string.white_facial_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.cotton_delicacy,
                    getString(R.string.cotton_delicacy),
                    getString(R.string.cotton_delicacy_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.upside_down_twerk,
                    getString(R.string.upside_down_twerk),
                    getString(R.string.upside_down_twerk_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.hair_floss,
                    getString(R.string.hair_floss),
                    getString(R.string.hair_floss_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.belly_trail,
                    getString(R.string.belly_trail),
                    getString(R.string.belly_trail_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.cider_throw,
                    getString(R.string.cider_throw),
                    getString(R.string.cider_throw_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.monk_plank,
                    getString(R.string.monk_plank),
                    getString(R.string.monk_plank_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.preterm_birth,
                    getString(R.string.preterm_birth),
                    getString(R.string.preterm_birth_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.cricket_cage,
                    getString(R.string.cricket_cage),
                    getString(R.string.cricket_cage_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.diligent_piercing,
                    getString(R.string.diligent_piercing),
                    getString(R.string.diligent_piercing_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.the_weight_of_words,
                    getString(R.string.weight_of_words),
                    getString(R.string.weight_of_words_description),
                    false, LOCAL));

            mChallenges.add(new Challenge(R.drawable.the_jockey_ride,
                    getString(R.string.jockey_ride),
                    getString(R.string.jockey_ride_description),
                    false, LOCAL));

            // Last of the 100 defaults. The order they are added in is the order shown in the
            // list.
            mChallenges.add(new Challenge(R.drawable.dragon_fire_breath,
                    getString(R.string.dragon_fire_breath),
                    getString(R.string.dragon_fire_breath_description),
                    false, LOCAL));
        }


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, matching the four listeners set in
        // onCreateView.
        switch (v.getId()) {

            case R.id.buttonAddChallenge:
                DialogEnterChallenge dialogEnterChallenge = new DialogEnterChallenge();
                // Setting the target lets the dialog reach this fragment to deliver its result.
                dialogEnterChallenge.setTargetFragment(this, 3);
                // Showing a dialog needs the activity's fragment manager. If the fragment is
                // detached, getActivity() is null and no dialog is shown.
                if (getActivity() != null)
                    dialogEnterChallenge.show(getActivity().getSupportFragmentManager(), "Enter new challenge dialog");
                break;

            case R.id.cbCheckAll:
                // A CheckBox has already toggled itself by the time onClick runs, so isChecked()
                // is the new state. Only a click that ticks the box asks for confirmation. If the
                // user cancels, onConfirmCheckAllChallenges(false) unticks it again.
                if (cbCheckAll.isChecked()) {
                    DialogConfirmCheck dialogConfirmCheck = new DialogConfirmCheck();
                    dialogConfirmCheck.setTargetFragment(this, 1);
                    if (getActivity() != null)
                        dialogConfirmCheck.show(getActivity().getSupportFragmentManager(), "Confirm check all dialog");
                }
                    break;

            case R.id.cbUncheckAll:
                // Works the same way as check all. Only a tick opens the dialog, and cancelling is
                // undone in onConfirmUncheckAllChallenges(false).
                if (cbUncheckAll.isChecked()) {
                    DialogConfirmUncheck dialogConfirmUncheck = new DialogConfirmUncheck();
                    dialogConfirmUncheck.setTargetFragment(this, 2);
                    if (getActivity() != null)
                        dialogConfirmUncheck.show(getActivity().getSupportFragmentManager(), "Confirm uncheck all dialog");
                }
                break;

            case R.id.buttonDoneStart:

                //Si venimos de start game
                Bundle arguments = getArguments();
                // Arguments are present when this fragment is reached from player selection. With
                // no arguments, the else branch goes back to the home fragment instead of starting
                // a game.
                if (arguments != null) {
                    // The game starts only when the stored value equals "yes". Any other value
                    // leaves this case without doing anything.
                    if (arguments.get(FragmentChoosePlayers.FROM_CHOOSE_PLAYERS).equals("yes")) {

                        // With nothing selected, a dialog explains this and the break leaves the
                        // switch before any preferences are written or any activity is started.
                        if (currentSelectedChallenges.isEmpty()) {
                            if (getActivity() != null) {
                                DialogNoChallenges dialogNoChallenges = new DialogNoChallenges();
                                dialogNoChallenges.show(getActivity().getSupportFragmentManager(), "No challenges dialog");
                            }
                            break;
                        }

                        Log.d("SILENT", "PLAYERSLISTSIZE START" + playersList.size());
                        Log.d("SILENT", "PASO POR BOTÓN START QUE LLEVA A ACTIVITY DE JUEGO");
                        //Guardar que no es posible volver atrás desde el juego
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        // Written before the game activity is launched. apply() updates the
                        // in-memory preferences right away and writes to disk in the background,
                        // so code in the same process that reads these keys already sees the new
                        // values.
                        editor.putBoolean("fromExitApp", true);
                        editor.putBoolean("isBackPressPossible", false);
                        editor.apply();

                        Intent gameIntent = new Intent();

                        //Dependiendo del número de jugadores que haya seleccionado el usuario en la pantalla anterior, el intent será una clase u otra
                        switch (playersList.size()) {

                            // Each player count from 3 to 8 maps to its own game activity class.
                            // For example, three saved players give Game3Players.
                            case 3:
                                gameIntent.setClass(getActivity(), Game3Players.class);
                                break;
                            case 4:
                                gameIntent.setClass(getActivity(), Game4Players.class);
                                break;
                            case 5:
                                gameIntent.setClass(getActivity(), Game5Players.class);
                                break;
                            case 6:
                                gameIntent.setClass(getActivity(), Game6Players.class);
                                break;
                            case 7:
                                gameIntent.setClass(getActivity(), Game7Players.class);
                                break;
                            case 8:
                                gameIntent.setClass(getActivity(), Game8Players.class);
                                break;
                        }
                        // The selection reaches the game only through preferences. saveChallenges
                        // runs in onPause when this screen is covered, and that is what writes
                        // "selected challenges".
                        startActivityForResult(gameIntent, 145);
                        
                        // overridePendingTransition must follow the start call directly to replace
                        // the default animation with a slide.
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        
                    }
                } else {
                    //Volver al fragment principal
                    Home.fragmentManager.beginTransaction()
                            .replace(R.id.upper_fragment_container, new FragmentHome(), null)
                            .addToBackStack(null)
                            .commit();
                }
                break;
        }
    }

    //Método para guardar todos los retos y la lista de retos actualizada en el SharedPref
    private void saveChallenges() {
        // Logging only. Persistence starts with the editor below.
        Log.d("SILENT", "RETOS EN SAVECHALLENGES DE " +
                "FRAGMENTCHOOSECHALLENGES: " + currentSelectedChallenges.size() + "-----------------------------------------------------");
        for (int i = 0; i < currentSelectedChallenges.size(); i++) {
            Log.d("SILENT", "NOMBRE:" + currentSelectedChallenges.get(i).getName() + " " +
                    ".................................................... E ID " + String.valueOf(currentSelectedChallenges.get(i)));
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

        Gson gsonObject = new Gson();
        Type type = new TypeToken<ArrayList<Challenge>>() {}.getType();
        // Both lists use the same TypeToken and are stored under separate keys. addChallenges
        // reads "list of challenges" back, and onResume reads "selected challenges".
        String json1 = gsonObject.toJson(currentSelectedChallenges, type);
        String json2 = gsonObject.toJson(mChallenges, type);

        editor.putString("selected challenges", json1);
        editor.putString("list of challenges", json2);
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // item is fully visible. onResume passes whatever is stored here to scrollToPosition.
        editor.putInt("lastFirstVisiblePosition", layoutManager.findFirstCompletelyVisibleItemPosition());
        editor.apply();
    }

    //Guardar en pausa
    @Override
    public void onPause() {
        super.onPause();
        Log.d("SILENT", "PASO POR ONPAUSE DE FRAGMENTCHOOSECHALLENGES");

        // Saving on every pause covers all the ways this screen is left: opening a description,
        // starting a game or leaving the app.
        saveChallenges();
    }

    //Cargar al hacer la pantalla visible
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Restores the first item that was fully visible when the screen was last paused. The
        // default of 0 is the top of the list.
        layoutManager.scrollToPosition(prefs.getInt("lastFirstVisiblePosition", 0));
        Gson gsonObject = new Gson();
        String json = prefs.getString("selected challenges", null);
        Type type = new TypeToken<ArrayList<Challenge>>() {}.getType();
        // The selection is rebuilt from JSON, so it holds new objects, not the instances stored in
        // mChallenges.
        currentSelectedChallenges = gsonObject.fromJson(json, type);

        //Si no se había registrado ningún reto antes, currentSelectedChallenges será null
        if (currentSelectedChallenges == null) {
            // With no saved selection, an empty list is used, so later add, clear and size calls
            // never see null.
            currentSelectedChallenges = new ArrayList<>();

        } else {
            Log.d("SILENT", "RETOS EN ONRESUME DE FRAGMENTCHOOSECHALLENGES: " + currentSelectedChallenges.size() + "-------------------------------------------------");
            for (int i = 0; i < currentSelectedChallenges.size(); i++) {
                Log.d("SILENT", "NOMBRE:" + currentSelectedChallenges.get(i).getName() + " " +
                        "...................................................... E ID " + String.valueOf(currentSelectedChallenges.get(i)));
            }

            //Marcamos en la lista los retos que estaban seleccionados
            for (int i = 0; i < currentSelectedChallenges.size(); i++) {
                // Because the instances differ, selected entries are matched to catalogue entries
                // by name. Every catalogue item with a matching name is checked. This loop only
                // sets flags to true and never clears them.
                for (Challenge challenge : mChallenges) {
                    if (challenge.getName().equals(currentSelectedChallenges.get(i).getName())) {
                        challenge.setChecked(true);
                    }
                }
            }
            // A full refresh is used because any number of rows may have changed.
            mChallengesAdapter.notifyDataSetChanged();
        }
    }

    //Callback para poder checkear todos los elementos
    @Override
    public void onConfirmCheckAllChallenges(boolean checkAllChallengesConfirmed) {
        // true means the user confirmed in the dialog, and false means they cancelled.
        if (checkAllChallengesConfirmed) {

            //Borramos todos los elementos de currentSelectedChallenges y los reemplazamos por todos los de mChallenges
            currentSelectedChallenges.clear();
            // The selection now holds the same Challenge instances as mChallenges, in the same
            // order. For example, on an untouched default list it ends up with 100 entries.
            currentSelectedChallenges.addAll(mChallenges);
            Log.d("SILENT", "RETOS TRAS CHECKALL: " + currentSelectedChallenges.size() + "  ------------------------------------------------------------------------- ");
            for (int i= 0 ; i < currentSelectedChallenges.size() ; i++){
                Log.d("SILENT", ""+currentSelectedChallenges.get(i).getName());
            }

            //Marcar todos los retos
            for (Challenge challenge : mChallenges) {
                // The flags must be set too, because the adapter draws each row's checkbox from
                // its Challenge and not from the selection list.
                challenge.setChecked(true);
            }
            mChallengesAdapter.notifyDataSetChanged();

            //Forzamos el cb de abajo a unchecked si estaba cheked
            if (cbUncheckAll.isChecked())
                cbUncheckAll.setChecked(false);

            // Check all is locked, since everything is already selected. Uncheck all is unlocked
            // so the selection can be emptied again.
            cbCheckAll.setClickable(false);
            cbUncheckAll.setClickable(true);
            // The snackbar formats the new selection size into the string resource, for example
            // 100 right after check all on the default list.
            if (getActivity() != null)
                Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                        String.format(getString(R.string.snackbar_challenges_chosen), currentSelectedChallenges.size()), Snackbar.LENGTH_SHORT).show();
        } else {
            // Cancelling undoes the tick that the click already put on the box.
            cbCheckAll.setChecked(false);
        }
    }


    //Callback para poder uncheckear todos los elementos
    @Override
    public void onConfirmUncheckAllChallenges(boolean uncheckAllChallengesConfirmed) {
        if (uncheckAllChallengesConfirmed) {
            // Clears the selection only. The catalogue itself is left intact.
            currentSelectedChallenges.clear();
            // The list was just cleared, so this logs a size of 0 and the loop below runs no
            // times.
            Log.d("SILENT", "RETOS TRAS CHECKALL: " + currentSelectedChallenges.size() + "  ------------------------------------------------------------------------- ");
            for (int i= 0 ; i < currentSelectedChallenges.size() ; i++){
                Log.d("SILENT", ""+currentSelectedChallenges.get(i).getName());
            }

            //Ponemos todos los elementos de mChallenges a unchecked
            for (Challenge challenge : mChallenges) {
                // Every row flag is cleared so the adapter redraws all rows as unchecked.
                challenge.setChecked(false);
            }
            mChallengesAdapter.notifyDataSetChanged();

            //Si el boton de arriba estaba pulsado, se deselecciona, permitiendo clickear el de checkall
            if (cbCheckAll.isChecked())
                cbCheckAll.setChecked(false);

            // The mirror of check all: uncheck all is locked because nothing is selected, and
            // check all becomes usable again.
            cbCheckAll.setClickable(true);
            cbUncheckAll.setClickable(false);
            if (getActivity() != null)
                Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                        String.format(getString(R.string.snackbar_challenges_chosen), currentSelectedChallenges.size()), Snackbar.LENGTH_SHORT).show();
        } else {
            // Cancelling removes the tick the click put on the box, leaving the selection as it
            // was.
            cbUncheckAll.setChecked(false);
        }
    }

    //Callback para guardar el reto escrito en el DialogEnterChallenge
    @Override
    public void onChallengeEntered(String name, String description) {
        // New user challenges go to index 0, with type CLOUD and a custom drawable.
        // notifyItemInserted(0) tells the adapter that every existing row moved down by one.
        mChallenges.add(0, new Challenge(R.drawable.custom_challenge, name, description, true, CLOUD));
        mChallengesAdapter.notifyItemInserted(0);
        //Hacer scroll hasta arriba si la lista está cerca del principio
        if (layoutManager.findLastVisibleItemPosition() < 6)
            mRecyclerView.smoothScrollToPosition(0);
        // The new entry also counts as selected: its flag is set, and the same instance is added
        // to the selection so the snackbar count includes it.
        mChallenges.get(0).setChecked(true);
        currentSelectedChallenges.add(mChallenges.get(0));
        if (cbUncheckAll.isChecked())
            cbUncheckAll.setChecked(false);
        // A selection now exists, so uncheck all becomes meaningful again.
        cbUncheckAll.setClickable(true);

        Log.d("SILENT", "RETOS SELECCIONADOS TRAS AÑADIR 1 CHALLENGE: --------------------------------------------------------------------- ");
        for (int i = 0; i < currentSelectedChallenges.size(); i++) {
            Log.d("SILENT", " " + currentSelectedChallenges.get(i).getName());
        }

        // Shows the selection size after adding. For example, one custom challenge added to an
        // empty selection shows 1.
        if (getActivity() != null)
            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                    String.format(getString(R.string.challenge_added_successfully), currentSelectedChallenges.size()), Snackbar.LENGTH_LONG).show();
    }

    //Callback para ver resumen del reto al clickear
    @Override
    public void onChallengeClick(int viewHolderPosition) {
        // Opens the full description of the tapped challenge in the upper container, pushed onto
        // the back stack so back returns to this list.
        FragmentChallengeFullDecription fragmentChallengeFullDecription = new FragmentChallengeFullDecription();
        Bundle arguments = new Bundle();
        arguments.putString("from choose challenges", "from choose challenges");
        // The adapter position is used directly as an index into mChallenges, so the two must stay
        // aligned. That is why every list change here is paired with a notify call. Challenge is
        // passed as a Parcelable.
        arguments.putParcelable("CHALLENGE_CLICKED", mChallenges.get(viewHolderPosition));
        fragmentChallengeFullDecription.setArguments(arguments);
        //Cargar el fragment
        Home.fragmentManager.beginTransaction()
                .replace(R.id.upper_fragment_container, fragmentChallengeFullDecription, null)
                .addToBackStack(null)
                .commit();
    }

    //Código al hacer checked en un elemento
    @Override
    public void onChallengeChecked(int position) {
        //Añadir el reto a currentSelectedChallenges y ponerlo a true
        if (!currentSelectedChallenges.contains(mChallenges.get(position)))
            currentSelectedChallenges.add(mChallenges.get(position));
        // contains relies on Challenge.equals, and whether a reloaded copy counts as already
        // selected depends on how Challenge defines equality. The flag is set either way.
        mChallenges.get(position).setChecked(true);
        // Only this row is redrawn, not the whole list.
        mChallengesAdapter.notifyItemChanged(position);

        //Si el cb de abajo de lista estaba marcado a true, volverlo a false
        if (cbUncheckAll.isChecked())
            cbUncheckAll.setChecked(false);

        //Rehabilitar el cb de abajo de lista si estaba disabled
        cbUncheckAll.setClickable(true);

        Log.d("SILENT", "RETOS SELECCIONADOS TRAS TICAR 1 CHALLENGE: --------------------------------------------------------------------- ");
        for (int i = 0; i < currentSelectedChallenges.size(); i++)
            Log.d("SILENT", " " + currentSelectedChallenges.get(i).getName());

        // Reports the running count after this row was added, for example 4 when three were
        // already selected.
        if (getActivity() != null)
            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                    String.format(getString(R.string.snackbar_challenges_chosen), currentSelectedChallenges.size()), Snackbar.LENGTH_SHORT).show();

    }

    //Código al hacer unchecked en un elemento
    @Override
    public void onChallengeUnchecked(int position) {

        //comparamos el nombre del elemento marcado por posición, con el nombre de cada uno de los retos seleccionados. Si hay coincidencia
        //quitamos ese reto de los seleccionados
        for (int i = 0; i < currentSelectedChallenges.size(); i++)
            if (mChallenges.get(position).getName().equals(currentSelectedChallenges.get(i).getName())) {
                // After removing by object the later elements shift left, and i-- makes the next
                // pass re-check the same index. For example, with [A, B, B], unchecking B removes
                // the match at index 1, looks at index 1 again, and removes the second B, leaving
                // [A].
                currentSelectedChallenges.remove(currentSelectedChallenges.get(i));
                i--;
            }

        // Clearing the flag and notifying this position is what redraws the row's checkbox as
        // empty.
        mChallenges.get(position).setChecked(false);
        mChallengesAdapter.notifyItemChanged(position);

        //Si el cb de arriba estaba marcado, lo desmarcamos y volvemos a habilitar el cb de checkall
        if (cbCheckAll.isChecked())
            cbCheckAll.setChecked(false);
        // A selection that is no longer complete means check all becomes usable again.
        cbCheckAll.setClickable(true);

        Log.d("SILENT", "RETOS SELECCIONADOS TRAS DESTICAR 1 CHALLENGE: --------------------------------------------------------------------- ");
        for (int i = 0; i < currentSelectedChallenges.size(); i++)
            Log.d("SILENT", " " + currentSelectedChallenges.get(i).getName());


        // Reports the count left after the removal, for example 2 when three were selected before.
        if (getActivity() != null)
            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                    String.format(getString(R.string.snackbar_challenges_chosen),
                            currentSelectedChallenges.size()), Snackbar.LENGTH_SHORT).show();
    }


    //Guardar la posición del reto y pedir confirmación antes de eliminarlo
    @Override
    public void onChallengeRemoved(int viewHolderPosition) {

        // Nothing is removed yet. Removal happens only if the user confirms, through
        // onConfirmRemoveChallengeConfirmed, which reads the saved position.
        positionOfViewHolderToRemove = viewHolderPosition;
        if (getActivity() != null) {
            DialogConfirmRemoveChallenge dialogConfirmRemoveChallenge = new DialogConfirmRemoveChallenge();
            // The dialog targets this fragment so it can call onConfirmRemoveChallengeConfirmed.
            dialogConfirmRemoveChallenge.setTargetFragment(this, 3);
            dialogConfirmRemoveChallenge.show(getActivity().getSupportFragmentManager(), "Dialog to confirm challenge removal");
        }
    }

    /**
     * Runs after the user confirms in DialogConfirmRemoveChallenge. The challenge's name is read
     * through the saved position, so the selection has to be pruned before mChallenges.remove
     * shifts the indices.
     */
    @Override
    public void onConfirmRemoveChallengeConfirmed() {

        //Comparamos el nombre del elemento a eliminar con el nombre de cada uno de los retos seleccionados. Si hay coincidencia lo quitamos de los seleccionados
        for (int i = 0; i < currentSelectedChallenges.size(); i++)
            if (mChallenges.get(positionOfViewHolderToRemove).getName().equals(currentSelectedChallenges.get(i).getName())) {
                // Same shift-safe removal as in onChallengeUnchecked: i-- re-checks the index that
                // the next element moved into, so repeated names are all removed.
                currentSelectedChallenges.remove(currentSelectedChallenges.get(i));
                i--;
            }

        // Removes the item itself from the catalogue. Every later item's index drops by one, and
        // notifyItemRemoved keeps the adapter's positions matching the list.
        mChallenges.remove(positionOfViewHolderToRemove);
        mChallengesAdapter.notifyItemRemoved(positionOfViewHolderToRemove);

        Log.d("SILENT", "RETOS SELECCIONADOS TRAS ELIMINAR 1 CHALLENGE: --------------------------------------------------------------------- ");
        for (int i = 0 ; i < currentSelectedChallenges.size() ; i++) {
            Log.d("SILENT", " " + currentSelectedChallenges.get(i).getName());
        }
        // The count shown is the selection size after removal, not the catalogue size. For
        // example, removing one of three selected challenges shows 2.
        if (getActivity() != null)
            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                    String.format(getString(R.string.challenge_removed), currentSelectedChallenges.size()), Snackbar.LENGTH_SHORT).show();
    }
}
