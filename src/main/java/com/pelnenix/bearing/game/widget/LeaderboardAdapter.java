/*
 * Shows the leaderboard in a RecyclerView. When the user is signed in, position 0 holds the user's
 * own row and each top player moves down one position. All rows share one item layout, and
 * onBindViewHolder uses ownRows to choose which player a position shows.
 */
package com.pelnenix.bearing.game.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.game.model.LeaderboardPlayer;
import com.pelnenix.bearing.game.model.Me;

import java.util.List;

/**
 * The player's own rank row (for a signed-in user), then the top players in rank order.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.PlayerHolder> {

    private final List<LeaderboardPlayer> topPlayers;
    private final Me me;
    /**
     * Read once when the adapter is built, so signing in or out later does not change the row
     * count until a new adapter is made.
     */
    private final int ownRows = AuthenticationHelper.isAuthenticated() ? 1 : 0;

    public LeaderboardAdapter(List<LeaderboardPlayer> topPlayers, Me me) {
        this.topPlayers = topPlayers;
        this.me = me;
    }

    static class PlayerHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView name;
        final TextView points;

        PlayerHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.leaderboard_rank);
            name = (TextView) view.findViewById(R.id.leaderboard_name);
            points = (TextView) view.findViewById(R.id.leaderboard_points);
        }
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int position) {
        boolean own = position < ownRows;
        // With ownRows 1, position 0 binds me and position 3 binds topPlayers.get(2). With ownRows
        // 0, me is never read.
        LeaderboardPlayer player = own ? me : topPlayers.get(position - ownRows);
        // A rank of zero or below shows "-" rather than "#0".
        holder.rank.setText(player.getRank() > 0 ? "#" + player.getRank() : "-");
        holder.name.setText(own
                ? holder.itemView.getContext().getString(R.string.leaderboard_my_rank, player.getName())
                : player.getName());
        holder.points.setText(holder.itemView.getContext().getString(R.string.leaderboard_points, player.getPoints()));
        // Top rows are set to transparent explicitly because a recycled holder may still carry the
        // tint from the own row.
        holder.itemView.setBackgroundColor(own ? 0xFFFFF3E0 : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // For example, 10 top players and a signed-in user give 11 rows.
        return topPlayers.size() + ownRows;
    }
}
