/*
 * Binds a list of Challenge objects to a RecyclerView, choosing each row's layout from
 * getViewHolderLayout(). The three listeners are supplied once through the constructor and passed
 * to every holder it creates. Holders report only adapter positions, so the receiver must look the
 * Challenge up in the same list. Binding loads the challenge image as a bitmap with Glide and sets
 * the title and checkbox from the Challenge.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Holds two row kinds in one list: app challenges (checkbox only) and custom challenges (checkbox
 * plus delete icon).
 */
public class ChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Kept by reference and never changed here, so the owner must change it and notify the adapter
     * when items are added, removed or checked.
     */
    private List<Challenge> mChallenges;
    private OnChallengeListener mOnChallengeListener;
    private OnChallengeChecked mOnChallengeChecked;
    private OnChallengeRemoved mOnChallengeRemoved;

    //Constructor
    public ChallengesAdapter(Context mContext, List<Challenge> mChallenges, OnChallengeListener
                onChallengeListener, OnChallengeChecked onChallengeChecked, OnChallengeRemoved
                onChallengeRemoved) {
        this.mContext = mContext;
        this.mChallenges = mChallenges;
        this.mOnChallengeListener = onChallengeListener;
        this.mOnChallengeChecked = onChallengeChecked;
        this.mOnChallengeRemoved = onChallengeRemoved;
    }

    /**
     * Returns layout resource ids as view types so onCreateViewHolder can switch on them directly.
     * For example, a challenge whose getViewHolderLayout() is 2 gives R.layout.item_challenge2 and
     * so a UserChallengesViewHolder. Any value other than 1 or 2 gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        Challenge challenge = mChallenges.get(position);
        if (challenge.getViewHolderLayout() == 1) {
            return R.layout.item_challenge;
        } else if (challenge.getViewHolderLayout() == 2) {
            return R.layout.item_challenge2;
        } else
            return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case R.layout.item_challenge:
                View view1 = LayoutInflater.from(this.mContext).inflate(R.layout.item_challenge, parent, false);
                holder = new AppChallengesViewHolder(view1, this.mOnChallengeListener, this.mOnChallengeChecked);
                break;
            case R.layout.item_challenge2:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_challenge2, parent, false);
                holder = new UserChallengesViewHolder(view2, this.mOnChallengeListener, this.mOnChallengeChecked,
                        this.mOnChallengeRemoved);
                break;
            // Any view type other than the two layouts, including -1, gets an app-challenge row,
            // so such items show no delete icon.
            default:
                View v = LayoutInflater.from(this.mContext).inflate(R.layout.item_challenge, parent, false);
                holder = new AppChallengesViewHolder(v, this.mOnChallengeListener, this.mOnChallengeChecked);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Both branches bind the same Challenge data but write to different holder fields, so the
        // holder's class decides which fields to use.
        if (holder instanceof AppChallengesViewHolder) {
            Challenge challenge = mChallenges.get(position);
            // Glide ties the load to mContext's lifecycle. into() replaces any earlier request on
            // the recycled ImageView, so an image from the row's previous item is not shown.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.mContext).asBitmap().load(challenge.getImage());
            AppChallengesViewHolder appChallengesViewHolder = (AppChallengesViewHolder) holder;
            requestBuilder.into(appChallengesViewHolder.challengeImage);
            appChallengesViewHolder.challengeTitle.setText(challenge.getName());
            // Both states are set explicitly because holders are reused, and a recycled row would
            // otherwise keep the old check state. setChecked does not fire the click listener, so
            // binding never calls the OnChallengeChecked callbacks.
            if (challenge.getChecked()) {
                appChallengesViewHolder.challengeCheckBox.setChecked(true);
            } else {
                appChallengesViewHolder.challengeCheckBox.setChecked(false);
            }
        } else if (holder instanceof UserChallengesViewHolder) {
            Challenge challenge = mChallenges.get(position);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.mContext).asBitmap().load(challenge.getImage());
            UserChallengesViewHolder userChallengesViewHolder = (UserChallengesViewHolder) holder;
            requestBuilder.into(userChallengesViewHolder.customChallengeImage);
            userChallengesViewHolder.customChallengeTitle.setText(challenge.getName());
            if (challenge.getChecked()) {
                userChallengesViewHolder.customChallengeCheckBox.setChecked(true);
            } else {
                userChallengesViewHolder.customChallengeCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChallenges.size();
    }

    //A viewHolder that represents App Challenges (Not Custom Challenges) in the RecyclerView
    public static class AppChallengesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Looked up once in the constructor from item_challenge's ids, so that layout must contain
         * imageView, txtTitle and challengeCheckBox.
         */
        ImageView challengeImage;
        TextView challengeTitle;
        CheckBox challengeCheckBox; // to mark challenge as completed (even for App Challenges)
        OnChallengeListener onChallengeListener;
        OnChallengeChecked onChallengeChecked;

        public AppChallengesViewHolder(@NonNull View itemView, OnChallengeListener onChallengeListener,
                                       OnChallengeChecked onChallengeChecked) {

            super(itemView);
            this.challengeImage = itemView.findViewById(R.id.imageView);
            this.challengeTitle = itemView.findViewById(R.id.txtTitle);
            this.challengeCheckBox = itemView.findViewById(R.id.challengeCheckBox);
            this.onChallengeListener = onChallengeListener;
            this.onChallengeChecked = onChallengeChecked;
            // listening to clicks on the whole itemView
            itemView.setOnClickListener(this);

            // listening to clicks on the challengeCheckBox
            challengeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The CheckBox toggles itself before its click listener runs, so isChecked()
                    // here is the new state. Checked calls onChallengeChecked and unchecked calls
                    // onChallengeUnchecked.
                    if (challengeCheckBox.isChecked()) {
                        // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the item
                        // is being removed or before layout, and it is passed on unchanged.
                        onChallengeChecked.onChallengeChecked(getAdapterPosition());
                    } else if (!challengeCheckBox.isChecked()) {
                        onChallengeChecked.onChallengeUnchecked(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // A tap on the checkbox is handled by the checkbox's own listener and does not also
            // reach this row listener.
            this.onChallengeListener.onChallengeClick(getAdapterPosition());
        }
    }

    //A viewholder that represents Custom Challenges (Not App Challenges) in the RecyclerView
    public static class UserChallengesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView customChallengeImage;
        TextView customChallengeTitle;
        CheckBox customChallengeCheckBox; // to mark challenge as completed
        ImageView deleteChallengeIcon;
        OnChallengeListener onChallengeListener;
        OnChallengeChecked onChallengeChecked;
        OnChallengeRemoved onChallengeRemoved;

        public UserChallengesViewHolder(@NonNull View itemView, OnChallengeListener onChallengeListener,
                                        OnChallengeChecked onChallengeChecked, OnChallengeRemoved onChallengeRemoved ) {

            super(itemView);
            // These ids come from item_challenge2, which must define all four views, including the
            // delete icon.
            this.customChallengeImage = itemView.findViewById(R.id.customImageView);
            this.customChallengeTitle = itemView.findViewById(R.id.customTxtTitle);
            this.customChallengeCheckBox = itemView.findViewById(R.id.customChallengeCheckBox);
            this.deleteChallengeIcon = itemView.findViewById(R.id.deleteChallengeIcon);
            this.onChallengeListener = onChallengeListener;
            this.onChallengeChecked = onChallengeChecked;
            this.onChallengeRemoved = onChallengeRemoved;
            // listening to clicks on the whole itemView
            itemView.setOnClickListener(this);

            // listening to clicks on the customChallengeCheckBox
            customChallengeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customChallengeCheckBox.isChecked()) {
                        onChallengeChecked.onChallengeChecked(getAdapterPosition());
                    } else if (!customChallengeCheckBox.isChecked()) {
                        onChallengeChecked.onChallengeUnchecked(getAdapterPosition());
                    }
                }
            });

            // The adapter does not remove the row itself. The listener has to drop the item from
            // mChallenges and notify the adapter.
            deleteChallengeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // remove custom challenge
                        onChallengeRemoved.onChallengeRemoved(UserChallengesViewHolder.this.getAdapterPosition());

                }
            });
        }

        @Override
        public void onClick(View view) {
            this.onChallengeListener.onChallengeClick(getAdapterPosition());
        }
    }

    /**
     * Receives the position of a row tapped outside its checkbox and delete icon.
     */
    public interface OnChallengeListener {
        void onChallengeClick(int position);
    }

    /**
     * Receives the position and the new state after a user taps a row's checkbox.
     */
    public interface OnChallengeChecked {
        void onChallengeChecked(int position);
        void onChallengeUnchecked(int position);
    }

    /**
     * Receives the position of a custom-challenge row whose delete icon was tapped.
     */
    public interface OnChallengeRemoved {
        void onChallengeRemoved(int position);
    }
}
