/*
 * Gives the first Goal row found, loading it once and then holding it in a static field for the
 * life of the process.
 */
package com.valberen.health.thyroid.db.dao;

import com.activeandroid.query.Select;
import com.valberen.health.thyroid.db.entity.Goal;

public class GoalQuery {
    private static Goal cachedGoal;

    public static Goal getCurrentGoal(){
        // Only a null result is re-queried, so callers see the same Goal object until a non-null
        // one is cached; rows saved later are not picked up.
        if(cachedGoal == null){
            cachedGoal = new Select().from(Goal.class).executeSingle();
        }
        return cachedGoal;
    }
}
