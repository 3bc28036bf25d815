/*
 * Builds the account screen once per view creation. It reads the stored user from SessionManager,
 * then either fills in the name and email and wires the favourites button to a list screen, or
 * hides those and wires the login button instead. The about and terms buttons are wired in both
 * cases.
 */
package com.fentatix.animeon.tvseries.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fentatix.animeon.Abo_utUs;
import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.LoginActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.Ter_msActivity;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.utils.session.SessionManager;

/**
 * The account page of the drawer: the logged-in user's name and email with their favourites
 * (the list that CommentAdapter opens for any user), or the login; about and terms.
 */
public class AccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_scr_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.scr_account);
        TextView nameText = view.findViewById(R.id.scr_user_name);
        TextView emailText = view.findViewById(R.id.scr_user_email);
        View favoritesButton = view.findViewById(R.id.scr_favorites_btn);
        View loginButton = view.findViewById(R.id.scr_login_btn);

        // A user counts as logged in only when a User exists and has a user id; a stored User with
        // a null id gets the logged-out layout. The choice is not revisited after returning from
        // LoginActivity unless the view is created again.
        User user = new SessionManager(getContext()).getUser();
        if (user != null && user.getUserId() != null) {
            nameText.setText(user.getName());
            emailText.setText(user.getEmail());
            loginButton.setVisibility(View.GONE);
            favoritesButton.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), Ite_mMovieActivity.class);
                // Three extras, keyed "id", "title" and "type", carry the user's id, the heading
                // and the value "fav" to Ite_mMovieActivity.
                intent.putExtra("id", user.getUserId());
                intent.putExtra("title", getString(R.string.scr_my_favorites));
                intent.putExtra("type", "fav");
                startActivity(intent);
            });
        } else {
            nameText.setText(R.string.scr_not_logged_in);
            emailText.setVisibility(View.GONE);
            favoritesButton.setVisibility(View.GONE);
            loginButton.setOnClickListener(v -> startActivity(new Intent(getContext(), LoginActivity.class)));
        }
        view.findViewById(R.id.scr_about_btn).setOnClickListener(v -> startActivity(new Intent(getContext(), Abo_utUs.class)));
        view.findViewById(R.id.scr_terms_btn).setOnClickListener(v -> startActivity(new Intent(getContext(), Ter_msActivity.class)));
    }
}
