/*
 * Checks single rules directly on compiled text: a model with no namespace header, a merge that
 * must refuse a type conflict, and how wildcards match file names.
 */
package belvonor.epp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import belvonor.epp.model.Namespace;
import belvonor.epp.util.Compiler;
import belvonor.epp.util.Epp;

import org.junit.Test;

public class RegrasTest
{
    private Namespace compilar(String epp)
    {
        // Compiles source text from memory, so no file is needed.
        return new Compiler().compiler(new ByteArrayInputStream(epp.getBytes()));
    }
    
    @Test
    public void compilerSemNamespace()
    {
        Namespace namespace = compilar("class A\n x : int #pk\n end\nend");
        // With no "namespace" line the name stays null, but the classes are still read.
        assertNull(namespace.getNome());
        assertEquals("int", namespace.getClassePorNome("A").getPropriedade("x").getTipo());
        assertTrue(namespace.getClassePorNome("A").getPropriedade("x").possuiTag("#pk"));
    }
    
    @Test(expected = RuntimeException.class)
    public void mergeRecusaDoisTiposParaUmaPropriedade() throws Exception
    {
        // Property x is int in one model and String in the other, so the merge must throw instead
        // of choosing one.
        Epp.merge(compilar("namespace a class A x : int end end"), compilar("namespace b class A x : String end end"));
    }
    
    @Test
    public void filtroDeWildcard()
    {
        assertTrue(new RegExpFileFilter("modelo?.epp").accept(new File("modelo1.epp")));
        // '?' stands for exactly one character, so the two digits in "12" do not match.
        assertFalse(new RegExpFileFilter("modelo?.epp").accept(new File("modelo12.epp")));
        // The match covers the whole name, so "estoque.epp" is refused because it does not start
        // with "l".
        assertFalse(new RegExpFileFilter("l*.epp").accept(new File("estoque.epp")));
        assertFalse(new RegExpFileFilter("*.epp").accept(new File("lojaXepp")));
    }
}
