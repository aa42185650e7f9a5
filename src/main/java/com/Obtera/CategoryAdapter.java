/*
 * Fills a list of card rows, one per DataModule entry, each showing that entry's name. A tap
 * either opens the Games screen for that name or shows an unlock toast and calls purchase. The
 * hosting context must be a MainActivity, since every click casts it to reach its billing methods.
 * Positions 0, 1, 3, 4, 5, 9, 12 and 13 always open; positions 2, 6, 7, 8, 10 and 11 open only
 * when prefvalue was true at construction. Any other position does nothing beyond the billing
 * setup.
 */
package com.Obtera;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Context context;
    List<DataModule> games;
    /**
     * Fixed by the constructor; the click logic reads it on every tap, so changing the unlock
     * state means building a new adapter.
     */
    Boolean prefvalue;
    private final String TAG = "CategoryAdapter";

    /**
     * Keeps the caller's list reference, so getItemCount and binding follow whatever that list
     * holds.
     */
    public CategoryAdapter(List<DataModule> games, Context context, boolean prefvalue) {
        this.games = games;
        this.context = context;
        this.prefvalue = Boolean.valueOf(prefvalue);
    }

    /** Logs the call and starts the activity; a null intent is ignored. */
    private static void startActivitySafely(Context context, Intent intent) {
        // The log line comes before the null check, so it is written even when no activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final so the click listener opens Games with the name bound here.
        final DataModule dataModule = this.games.get(position);
        holder.name.setText(dataModule.getName());
        holder.cardview1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ((MainActivity) CategoryAdapter.this.context).setupBilling();
                // setupBilling runs on every tap, before any branch, even for taps that end up
                // doing nothing. The position is read again at click time, not taken from the bind
                // argument, so rows added or removed since binding change which rule applies.
                if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1 || holder.getAdapterPosition() == 3 || holder.getAdapterPosition() == 4 || holder.getAdapterPosition() == 5 || holder.getAdapterPosition() == 9 || holder.getAdapterPosition() == 12 || holder.getAdapterPosition() == 13) {
                    Intent intent = new Intent(CategoryAdapter.this.context, Games.class);
                    intent.putExtra("name", dataModule.getName());
                    CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent);
                } else if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 2) {
                    if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 2) {
                        Intent intent2 = new Intent(CategoryAdapter.this.context, Games.class);
                        intent2.putExtra("name", dataModule.getName());
                        CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent2);
                    }
                    if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 6) {
                        if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 6) {
                            Intent intent3 = new Intent(CategoryAdapter.this.context, Games.class);
                            intent3.putExtra("name", dataModule.getName());
                            CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent3);
                        }
                        if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 7) {
                            if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 7) {
                                Intent intent4 = new Intent(CategoryAdapter.this.context, Games.class);
                                intent4.putExtra("name", dataModule.getName());
                                CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent4);
                            }
                            if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 8) {
                                if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 8) {
                                    Intent intent5 = new Intent(CategoryAdapter.this.context, Games.class);
                                    intent5.putExtra("name", dataModule.getName());
                                    CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent5);
                                }
                                if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 10) {
                                    if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 10) {
                                        Intent intent6 = new Intent(CategoryAdapter.this.context, Games.class);
                                        intent6.putExtra("name", dataModule.getName());
                                        CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent6);
                                    }
                                    if (CategoryAdapter.this.prefvalue.booleanValue() || holder.getAdapterPosition() != 11) {
                                        if (CategoryAdapter.this.prefvalue.booleanValue() && holder.getAdapterPosition() == 11) {
                                            Intent intent7 = new Intent(CategoryAdapter.this.context, Games.class);
                                            intent7.putExtra("name", dataModule.getName());
                                            CategoryAdapter.startActivitySafely(CategoryAdapter.this.context, intent7);
                                        }
                                    } else {
                                        // Reached for position 11 with prefvalue false.
                                        Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                                        ((MainActivity) CategoryAdapter.this.context).purchase();
                                    }
                                } else {
                                    // Reached for position 10 with prefvalue false.
                                    Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                                    ((MainActivity) CategoryAdapter.this.context).purchase();
                                }
                            } else {
                                // Reached for position 8 with prefvalue false.
                                Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                                ((MainActivity) CategoryAdapter.this.context).purchase();
                            }
                        } else {
                            // Reached for position 7 with prefvalue false.
                            Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                            ((MainActivity) CategoryAdapter.this.context).purchase();
                        }
                    } else {
                        // Reached for position 6 with prefvalue false.
                        Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                        ((MainActivity) CategoryAdapter.this.context).purchase();
                    }
                } else {
                    // Reached for position 2 with prefvalue false; the toast uses the application
                    // context rather than the activity.
                    Toast.makeText(CategoryAdapter.this.context.getApplicationContext(), "unlock , to view", Toast.LENGTH_LONG).show();
                    ((MainActivity) CategoryAdapter.this.context).purchase();
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Every entry gets a row, including positions past 13, where taps open nothing and prompt
        // no purchase.
        return this.games.size();
    }

    /**
     * Finds the row's views once per inflated layout, so later rebinding reuses them without
     * repeating the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardview1;
        public TextView lock;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tvname);
            this.lock = itemView.findViewById(R.id.lck);
            this.cardview1 = itemView.findViewById(R.id.cardview1);
        }
    }
}
