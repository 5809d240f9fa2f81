/*
 * Asks the user to confirm finishing the current game. On confirm it stores reset flags in the
 * default shared preferences and restarts the Home screen as a fresh task; on cancel it just
 * closes. It has no listener, because its result is left in the stored preferences rather than
 * passed back to a caller.
 */
package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class DialogConfirmFinish extends AppCompatDialogFragment
{
     @NonNull
     @Override
     public Dialog onCreateDialog(final @Nullable Bundle savedInstanceState)
     {
         View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_finish,null);

         Button btnConfirm = view.findViewById(R.id.btnConfirmFinish);
         Button btnCancel = view.findViewById(R.id.btnCancelFinish);

         // Created before the click handlers so both of them can dismiss it.
         final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

         btnConfirm.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 //when Confirm button has been clicked, reset the game, put isBackPressPossible and
                 // fromExitApp to true and go back to the Home Activity in a fresh task
                 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                 // These keys are matched by exact text, so any code that reads them must use the
                 // same spelling, including the spaces and the question mark.
                 editor.putBoolean("reset game",true);
                 editor.putBoolean("are all challenges completed?",false);
                 editor.putBoolean("isBackPressPossible",true);
                 editor.putBoolean("fromExitApp",true);
                 // apply updates the in-memory preferences immediately and writes to disk in the
                 // background, so the new values are already visible when Home starts.
                 editor.apply();

                 Intent home = new Intent(getActivity(),Home.class);
                 // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they finish
                 // every activity in the current task, so Home becomes its only screen and Back
                 // cannot return to the finished game.
                 home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 startActivity(home);

                 // getActivity can return null once the fragment is detached. The check keeps the
                 // transition call from throwing in that case.
                 if(getActivity()!=null)
                     getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

                 dialog.dismiss();
             }
         });

         btnCancel.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 // Cancel leaves the preferences untouched and the game continues.
                 dialog.dismiss();
             }
         });

         return dialog;
     }
}
