/*
 * Checks the client's topic calls against the backend after sign-in. Two topics are created on the
 * server. One is fetched by id, and fetching a missing id must fail. The list is then walked one
 * entry per page by passing each page's next cursor back in, and finally the topic count is read.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.TopicsQuery;

import java.util.List;

import org.junit.Test;

public class HadesClientTopicsTest extends StandInTest {

    @Test
    public void getsPagesAndCountsTopics() {
        signIn();
        backend.createTopic("cats", "Cats");
        backend.createTopic("dogs", "Dogs");

        Topic cats = value(client.getTopic("cats"));
        assertEquals("cats", cats.getId());
        assertEquals("Cats", cats.getTitle());
        assertFalse(client.getTopic("birds").isSuccess());

        PagingResult<Topic> page = value(client.getTopics(new PagingQuery<>(TopicsQuery.all(), 1, null)));
        assertEquals(List.of("Cats"), titles(page));
        page = value(client.getTopics(new PagingQuery<>(TopicsQuery.all(), 1, page.getNextCursor())));
        assertEquals(List.of("Dogs"), titles(page));
        // With a limit of 1 and two topics, the second page is the last one, so its next cursor is
        // empty rather than null.
        assertEquals("", page.getNextCursor());
        assertEquals(2, (int) value(client.getTopicsCount(TopicsQuery.all())));
    }

    private static List<String> titles(PagingResult<Topic> page) {
        return page.getEntries().stream().map(Topic::getTitle).toList();
    }
}
