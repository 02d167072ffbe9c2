/*
 * Holds one leaderboard response: the ranked users, a top value and a total count. equals and
 * hashCode are value-based over all three fields. LeaderboardTask fills only the users and
 * totalCount, so top keeps its default of 0 in those results.
 */
package com.billing.sdkplus.rank;

import com.billing.sdkplus.account.KWUser;

import java.util.ArrayList;

public class KWLeaderboard {
    /**
     * The fields are public as well as having accessors, so callers can change them either way,
     * and the hash of a stored instance shifts with them.
     */
    public ArrayList<KWUser> leaderboardUsers;                        //用户排行榜
    public int top;
    public int totalCount;                                         //总记录数

    public KWLeaderboard(){  
    }  
      
    @Override  
    public boolean equals(Object obj) {  
        if (this == obj)  
            return true;  
        if (obj == null)  
            return false;  
        if (getClass() != obj.getClass())  
            return false;  
        KWLeaderboard other = (KWLeaderboard) obj;  
        // A null list equals only another null list. Otherwise ArrayList.equals compares the lists
        // element by element in order, which depends on KWUser.equals.
        if (leaderboardUsers == null) {  
            if (other.leaderboardUsers != null)  
                return false;  
        }else if (!leaderboardUsers.equals(other.leaderboardUsers)) {  
            return false;  
        }
        if(top != other.top){  
            return false;  
        }
        if(totalCount != other.totalCount){  
            return false;  
        }  
        return true;  
    }  
  
    public ArrayList<KWUser> getLeaderboardUsers() {  
        return leaderboardUsers;  
    }  
      
    public int getTop() {  
        return top;  
    } 
    
    public int getTotalCount() {  
        return totalCount;  
    } 
      
      
    @Override  
    public int hashCode() {  
        // The usual 31-based mix over the same fields equals uses. For example, null users, top 0
        // and totalCount 2 give 31*(31*(31*1+0)+0)+2 = 29793.
        final int prime = 31;  
        int result = 1;  
        // A null list adds 0, which keeps this consistent with equals treating two null lists as
        // equal.
        result = prime * result + ((leaderboardUsers == null) ? 0 : leaderboardUsers.hashCode());  
        result = prime * result + top;  
        result = prime * result + totalCount;  
        return result;  
    } 
      
    public void setLeaderboardUsers(ArrayList<KWUser> leaderboardUsers) {  
        this.leaderboardUsers = leaderboardUsers;  
    }  
  
    public void setTop(int top) {  
        this.top = top;  
    }  
    
    public void setTotalCount(int totalCount) {  
        this.totalCount = totalCount;  
    }
    
    @Override  
    public String toString() {  
        return "KWLeaderboard [leaderboardUsers=" + leaderboardUsers + ", top=" + top + ", totalCount=" + totalCount + "]";  
    }     
}
