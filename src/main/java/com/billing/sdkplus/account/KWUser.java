/*
 * Holds one account's profile as eleven public strings with getters and setters, and gives it
 * value semantics. equals and hashCode read the same eleven fields, pwd and operate included, so
 * two instances match only when every pair is equal or both are null. UserInfoUpdateTask changes
 * phone on an instance, then passes that same object to AccountManager.saveUser and to its
 * callback. Because the fields are public and mutable, changing one after the object is placed in
 * a hash-based collection changes its hash, and lookups then miss it.
 */
package com.billing.sdkplus.account;

public class KWUser {
	public String userId;
	public String userName;
	public String phone;
	public String pwd;
	public String score;
	/**
	 * score and rank are kept as text like every other field, so equality and ordering on them are
	 * string-based, not numeric.
	 */
	public String rank;
	public String mobileCode;
	public String gameId;
	public String channelId;
	public String gameVersion;
	public String operate;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing runtime classes instead of using instanceof means a subclass instance never
		// equals a plain KWUser, even when every field matches.
		if (getClass() != obj.getClass()) {
			return false;
		}
		KWUser other = (KWUser) obj;
		// Each field follows the same null-safe pattern: two nulls count as equal, one null
		// against a value does not. The order of the checks only decides which mismatch returns
		// first.
		if (channelId == null) {
			if (other.channelId != null) {
				return false;
			}
		} else if (!channelId.equals(other.channelId)) {
			return false;
		}
		if (gameId == null) {
			if (other.gameId != null) {
				return false;
			}
		} else if (!gameId.equals(other.gameId)) {
			return false;
		}
		if (gameVersion == null) {
			if (other.gameVersion != null) {
				return false;
			}
		} else if (!gameVersion.equals(other.gameVersion)) {
			return false;
		}
		if (mobileCode == null) {
			if (other.mobileCode != null) {
				return false;
			}
		} else if (!mobileCode.equals(other.mobileCode)) {
			return false;
		}
		if (operate == null) {
			if (other.operate != null) {
				return false;
			}
		} else if (!operate.equals(other.operate)) {
			return false;
		}
		if (phone == null) {
			if (other.phone != null) {
				return false;
			}
		} else if (!phone.equals(other.phone)) {
			return false;
		}
		if (pwd == null) {
			if (other.pwd != null) {
				return false;
			}
		} else if (!pwd.equals(other.pwd)) {
			return false;
		}
		if (rank == null) {
			if (other.rank != null) {
				return false;
			}
		} else if (!rank.equals(other.rank)) {
			return false;
		}
		if (score == null) {
			if (other.score != null) {
				return false;
			}
		} else if (!score.equals(other.score)) {
			return false;
		}
		if (userId == null) {
			if (other.userId != null) {
				return false;
			}
		} else if (!userId.equals(other.userId)) {
			return false;
		}
		if (userName == null) {
			if (other.userName != null) {
				return false;
			}
		} else if (!userName.equals(other.userName)) {
			return false;
		}
		// Reached only when all eleven fields matched.
		return true;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getMobileCode() {
		return mobileCode;
	}

	public String getOperate() {
		return operate;
	}

	public String getPhone() {
		return phone;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRank() {
		return rank;
	}

	public String getScore() {
		return score;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public int hashCode() {
		// Folds the fields as result = 31 * result + fieldHash in the same order as equals. A null
		// field adds 0, so an all-null user hashes to 31 to the eleventh power, wrapped silently
		// to int range.
		final int prime = 31;
		int result = 1;
		// The field set here must stay identical to the one in equals. Adding a field to only one
		// of the two lets equal objects produce different hashes.
		result = prime * result + ((channelId == null) ? 0 : channelId.hashCode());
		result = prime * result + ((gameId == null) ? 0 : gameId.hashCode());
		result = prime * result + ((gameVersion == null) ? 0 : gameVersion.hashCode());
		result = prime * result + ((mobileCode == null) ? 0 : mobileCode.hashCode());
		result = prime * result + ((operate == null) ? 0 : operate.hashCode());
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((pwd == null) ? 0 : pwd.hashCode());
		result = prime * result + ((rank == null) ? 0 : rank.hashCode());
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setMobileCode(String mobileCode) {
		this.mobileCode = mobileCode;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, pwd included as stored, so any log of this
		// object carries all of them.
		return "KWUser [userId=" + userId + ", userName=" + userName + ", phone=" + phone + ", pwd=" + pwd + ", score="
				+ score + ", rank=" + rank + ", mobileCode=" + mobileCode + ", gameId=" + gameId + ", channelId="
				+ channelId + ", gameVersion=" + gameVersion + ", operate=" + operate + "]";
	}

}
