package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AgentLoginTest extends PortalTestCase {

	@Test
	public void rightPasswordOpensHomeAndKeepsTheAgentId() {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.login_username, "ravi");
		type(login, R.id.login_password, "ravi123");
		click(login, R.id.login_signin);
		Rechargehome home = follow(login, Rechargehome.class);
		assertEquals("5000.00", text(home, R.id.balencesettowallet));
		assertEquals("101", login.getSharedPreferences("key", 0).getString("agentId", null));
		assertEquals("Welcome Ravi Telecom", toast());
	}
}
