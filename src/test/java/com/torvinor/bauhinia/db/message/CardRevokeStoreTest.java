/*
 * Stores the app's Card and a Revoke that names the card's uuid in PeerMessageDB under peer 10002.
 * It reads the conversation back through a MessageIterator and checks that each content keeps its
 * type, fields and raw form. The IM service is started for uid 10001 before the store is used and
 * stopped after each test.
 */
package com.torvinor.bauhinia.db.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own Card and Revoke, stored in a peer conversation and read back as the same content.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRevokeStoreTest {

    @After
    public void tearDown() {
        IMService.getInstance().stop();
    }

    /**
     * Every message has the same sender, receiver and timestamp and is outgoing, so only the
     * content differs.
     */
    private static IMessage message(MessageContent content) {
        IMessage message = new IMessage();
        message.sender = 10001;
        message.receiver = 10002;
        message.timestamp = 1700000000;
        message.isOutgoing = true;
        message.setContent(content);
        return message;
    }

    @Test
    public void cardAndRevokeRoundTripThroughThePeerStore() {
        // The service uid 10001 matches the sender set by message().
        IMService.getInstance().start(RuntimeEnvironment.getApplication(), 10001, "im-token");
        Card card = Card.newCard("张三", "u100002", "http://host/a.png", "2");
        Revoke revoke = new Revoke(card.uuid);
        PeerMessageDB db = PeerMessageDB.getInstance();
        IMessage first = message(card);
        IMessage second = message(revoke);
        // Each insert returns true and sets msgLocalID; the later insert gets the higher id.
        assertTrue(db.insertMessage(first, 10002));
        assertTrue(db.insertMessage(second, 10002));
        assertTrue(second.msgLocalID > first.msgLocalID);

        // The iterator returns newest first, so the revoke comes before the card, and then null
        // once the two rows are used up.
        MessageIterator iterator = db.newMessageIterator(10002);
        IMessage newest = iterator.next();
        IMessage older = iterator.next();
        assertNull(iterator.next());

        Revoke readRevoke = (Revoke) newest.content;
        assertEquals(MessageContent.MessageType.MESSAGE_REVOKE, readRevoke.getType());
        assertEquals(card.uuid, readRevoke.revokeId);
        // An equal raw form shows the revoke was read back from its stored content without change.
        assertEquals(revoke.getRaw(), readRevoke.getRaw());
        Card readCard = (Card) older.content;
        assertEquals(MessageContent.MessageType.MESSAGE_CARD, readCard.getType());
        assertEquals("张三", readCard.getUsername());
        assertEquals("u100002", readCard.getAccount());
        assertEquals(card.uuid, readCard.uuid);
        // The card read back carries the local id assigned when it was inserted.
        assertEquals(first.msgLocalID, older.msgLocalID);
    }
}
