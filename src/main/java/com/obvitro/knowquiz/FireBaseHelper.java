/*
 * Loads question records from the "questions" node of the Realtime Database with one-shot
 * listeners. A Question instance is only a handle for the lookups: Findbykey reads one child by
 * its key, and FindByValue queries the children whose field equals a value. Both turn snapshots
 * into Question objects through read. Results reach the callback later; when a read is cancelled
 * only an error is logged.
 */
package com.obvitro.knowquiz;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the questions kept under "questions" in the Firebase Realtime Database. The answers come
 * on the main thread, after the call returns.
 */
public class FireBaseHelper {

    public static final String TAG = "FireBaseHelper";

    public interface QuestionCallback {
        void onQuestion(Question question);
    }

    public interface ListCallback {
        void onList(List<Question> questions);
    }

    public static class Question {

        /** The fields that FindByValue searches, named as the database names them in lower case. */
        public enum Table { Nbr, Level }

        /**
         * getValue fills these public fields by their names from the node's children. Key is not
         * read from the node; read sets it from the node's key.
         */
        public String Key, title, question, response, ch1, ch2, ch3, nbr, level, category, picture;

        public void Findbykey(String key, QuestionCallback callback) {
            questions().child(key).addListenerForSingleValueEvent(new Listener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    callback.onQuestion(read(snapshot));
                }
            });
        }

        public void FindByValue(Table table, String value, ListCallback callback) {
            // The enum constant's name, lower-cased, picks the child field, so Table.Level orders
            // by "level". equalTo is given a String, so the value must match as text, for example
            // "1".
            questions().orderByChild(table.name().toLowerCase()).equalTo(value)
                    .addListenerForSingleValueEvent(new Listener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // When nothing matches, the callback still runs, with an empty list.
                            List<Question> list = new ArrayList<>();
                            for (DataSnapshot child : snapshot.getChildren()) {
                                list.add(read(child));
                            }
                            callback.onList(list);
                        }
                    });
        }

        private static DatabaseReference questions() {
            return FirebaseDatabase.getInstance().getReference("questions");
        }

        private static Question read(DataSnapshot snapshot) {
            Question question = snapshot.getValue(Question.class);
            question.Key = snapshot.getKey();
            return question;
        }

        /**
         * Each lookup only has to write onDataChange. On a failed or cancelled read this logs
         * under TAG, and the waiting callback is never called.
         */
        private abstract static class Listener implements ValueEventListener {
            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(TAG, error.getMessage());
            }
        }
    }
}
